/*
 * Home list row for one material entry. It extends MaterialGroupItemViewHolder, whose bind fills
 * the row. Only the section's first row shows the title and the "more" link. Init wires "more" to
 * open the material list for the saved second category. The whole row passes its tagged bean to
 * itemClickCallback.
 */
package com.lorlanex.android.tiku.ui.home.viewholder

import android.view.View
import com.lorlanex.android.tiku.databinding.HomeItemMaterialBinding
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.material.MaterialGroupListActivity
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.ui.material.widget.MaterialGroupItemViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 资料
 */
class HomeMaterialViewHolder(
    private val binding: HomeItemMaterialBinding,
    itemClickCallback: (bean: ActivityListRes.DataBean.ListBean) -> Unit
) : MaterialGroupItemViewHolder(binding.root, itemClickCallback) {

    init {
        binding.more.setOnClickListener {
            // The second category id comes from preferences and is converted to Int for the list
            // screen.
            val categoryId = EduPrefStore.getInstance().getSecondCategoryId(it.context).toInt()
            MaterialGroupListActivity.start(it.context, categoryId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        itemView.setOnClickListener {
            // The bean is read back from the row's tag, so a tag must be set before any click.
            val bean: ActivityListRes.DataBean.ListBean = it.tag as ActivityListRes.DataBean.ListBean
            itemClickCallback.invoke(bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun bindSectionItem(bean: ActivityListRes.DataBean.ListBean, pos:Int, isFirst: Boolean) {
        // Visibility is set in both branches because holders are recycled. A reused row would
        // otherwise keep a previous row's header state.
        if (isFirst) {
            binding.sectionTitle.visibility = View.VISIBLE
            binding.more.visibility = View.VISIBLE
        }
        else {
            binding.sectionTitle.visibility = View.GONE
            binding.more.visibility = View.GONE
        }
        // pos is passed on unchanged to the inherited bind.
        bind(bean, pos)
    }
}
