/*
 * Adapts the section adapter's bind call to the banner row holder of the other home package, which
 * is built on the same binding.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.databinding.HomeItemBannerBinding
import com.lorlanex.android.tiku.model.Banner

/**
 * The index's banner row: its item is the list of banners, shown by the home's looping banner
 * pager.
 */
class HomeBannerViewHolder(binding: HomeItemBannerBinding) : SectionViewHolder(binding.root) {

    private val bannerRow = com.lorlanex.android.tiku.ui.home.viewholder.HomeBannerViewHolder(binding)

    override fun bind(itemModel: Any?) {
        // Any item that is not a list leaves the previous banners in place; elements that are not
        // Banners are dropped before the list is handed over.
        if (itemModel is List<*>) {
            bannerRow.bindBanners(itemModel.filterIsInstance<Banner>().toMutableList<Banner?>())
        }
    }
}
