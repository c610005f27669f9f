/*
 * Delegates to the other home package's feature row holder on the same binding. It turns the list
 * item into fresh HomeFeatureModel copies whose featureType is the source's iconRes.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.databinding.HomeItemFeatureGroupBinding
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel

/**
 * The index's feature row: its item is the list of features, shown as the home's feature grid
 * with each feature's icon as its type; a tap hands the tapped feature's icon (which names the
 * feature) to the callback.
 */
class HomeFeatureGroupViewHolder(
    binding: HomeItemFeatureGroupBinding,
    featureClickCallback: (Int) -> Unit
) : SectionViewHolder(binding.root) {

    private val featureRow = com.lorlanex.android.tiku.ui.home.viewholder.HomeFeatureGroupViewHolder(binding, featureClickCallback)

    override fun bind(itemModel: Any?) {
        if (itemModel is List<*>) {
            // The copies leave the source models unchanged; besides the icon, only title and
            // visibility carry over, and elements that are not features are dropped.
            featureRow.bindFeatures(itemModel.filterIsInstance<HomeFeatureModel>().map {
                HomeFeatureModel().apply {
                    featureType = it.iconRes
                    title = it.title
                    isVisible = it.isVisible
                }
            })
        }
    }
}
