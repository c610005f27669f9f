/*
 * Sets the card's tap listener once and, on bind, hands a goods group to the card; bindPayloads
 * lets a partial update refresh only the countdown.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.tiku.databinding.HomeItemCourseBinding

/**
 * The index's featured course rows: each item is a goods group, shown as its goods card; a tap
 * opens the goods' course detail.
 */
class HomeGoodsViewHolder(private val binding: HomeItemCourseBinding) : SectionViewHolder(binding.root) {

    init {
        // The route gets the tapped group's id together with fixed page and section labels.
        binding.goodsCardView.setOnGoodsCardViewListener { v, goodsGroup ->
            AppRouter.openGoodsCourseDetail(v.context, goodsGroup.id, "首页", "精选课程")
        }
    }

    override fun bind(itemModel: Any?) {
        if (itemModel is GoodsGroupListBean) {
            binding.goodsCardView.setGoodsGroup(itemModel)
        }
    }

    /** A "time" payload redraws only the card's activity countdown. */
    fun bindPayloads(goodsBean: GoodsGroupListBean, payloads: List<Any>) {
        // The identity check skips the refresh when the card already shows a different group, as
        // after recycling; a payload list without the time key does nothing here.
        if (payloads.contains("time") && binding.goodsCardView.goodsGroup === goodsBean) {
            binding.goodsCardView.refreshActivityTime()
        }
    }
}
