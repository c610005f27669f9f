/*
 * Overrides the positional bindData instead of bind, because the wrapped row of the other home
 * package needs the item's position in its section and whether it is the section's first.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.databinding.HomeItemMaterialBinding
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes

/**
 * The index's material rows: each item is a material group activity, shown by the home's
 * material row (the section's first row carries the section's title and its "more" link).
 */
class HomeMaterialViewHolder(
    binding: HomeItemMaterialBinding,
    materialClickCallback: (ActivityListRes.DataBean.ListBean) -> Unit
) : SectionViewHolder(binding.root) {

    private val materialRow = com.lorlanex.android.tiku.ui.home.viewholder.HomeMaterialViewHolder(binding, materialClickCallback)

    override fun bindData(item: Any?, position: Int, positionInSection: Int, isSectionFirst: Boolean,
                          isSectionLast: Boolean, sectionItemCount: Int) {
        // Other item types leave the row untouched; the overall position, the last-row flag and
        // the section size are not used.
        if (item is ActivityListRes.DataBean.ListBean) {
            materialRow.bindSectionItem(item, positionInSection, isSectionFirst)
        }
    }
}
