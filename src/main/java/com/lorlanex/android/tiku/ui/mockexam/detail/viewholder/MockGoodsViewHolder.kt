/*
 * Binds one goods card in the mock exam detail list. It shows the title, a bought count capped by
 * any purchase limit, the lowest price, an optional struck-through original price and a buy
 * button. The price text and button label depend on whether the item is free, has an activity
 * price and is already bought. Call bind for each item; it rewrites every field it touches and
 * replaces the click listener.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrono.data.server.entity.GoodsGroupDetailBean
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity
import com.lorlanex.android.platform.utils.StringUtils
import com.lorlanex.android.tiku.databinding.MockItemGoodsBinding
import com.lorlanex.android.tiku.ui.mycourse.MyCourseActivity
import kotlin.math.min

class MockGoodsViewHolder(
    private val binding: MockItemGoodsBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The strike-through flag is set once here because this holder is reused, and bind only
        // changes the text and visibility of this view.
        binding.originalPrice.paint.flags = binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * A limit of 0 means no cap, so the sum is shown as is; otherwise the sum is clamped, e.g.
     * limit 100 with boughtCount 80 and buyerCount 30 gives 110, shown as 100.
     */
    private fun getDisplayedBoughtCount(bean: GoodsGroupDetailBean): Int {
        return if (bean.limit == 0) {
            //没限购
            bean.boughtCount + bean.buyerCount
        } else {
            //显示已购买人数
            val count = bean.boughtCount + bean.buyerCount
            if (count > bean.limit) {
                bean.limit
            } else {
                count
            }
        }
    }

    fun bind(goodsGroupDetailBean: GoodsGroupDetailBean) {
        binding.title.text = goodsGroupDetailBean.name
        binding.boughtCount.text = "${getDisplayedBoughtCount(goodsGroupDetailBean)}人已购买"
        //判断是否是免费
        if (goodsGroupDetailBean.isFree) {
            binding.salePrice.text = "免费"
            binding.originalPrice.visibility = View.GONE
            binding.btnBuy.text = "立即领取"
        } else {
            // The shown price is the lowest of minPrice, minSalePrice and, when present, the
            // activity's minPrice, e.g. 99, 79 and 59 give 59.
            var minPrice = min(goodsGroupDetailBean.minPrice, goodsGroupDetailBean.minSalePrice)
            //活动判断及数据填充
            val activity = goodsGroupDetailBean.goodsActivity
            if (activity?.info != null) {
                minPrice = min(minPrice, activity.info.minPrice)
            }
            val spannable = SpannableStringBuilder("¥${StringUtils.floorFloatToString(minPrice)}")
            // Only the first character, the currency sign, is shrunk to 11dp; the true flag makes
            // the size dip-based.
            spannable.setSpan(AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // When the item has more than one price, a one-character suffix is appended and given
            // the same 11dp span over its last character.
            if (!goodsGroupDetailBean.isOnlyOnePrice) {
                spannable.append("起")
                spannable.setSpan(
                    AbsoluteSizeSpan(11, true),
                    spannable.length - 1,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.salePrice.text = spannable
            // The original price appears only when the chosen price differs from minSalePrice,
            // e.g. an activity price of 59 against 79 shows minPrice 99 struck through.
            if (minPrice != goodsGroupDetailBean.minSalePrice) {
                binding.originalPrice.text = "¥${StringUtils.floorFloatToString(goodsGroupDetailBean.minPrice)}"
                binding.originalPrice.visibility = View.VISIBLE
            } else {
                binding.originalPrice.visibility = View.GONE
            }
            binding.btnBuy.text = "立即购买"
        }
        //如果已购买
        if (goodsGroupDetailBean.boughtStatus == 1) {
            binding.btnBuy.text = "查看课程"
        }
        // The listener is set again on every bind so that the captured bean matches the item now
        // shown in this recycled holder.
        binding.btnBuy.setOnClickListener {
            if (goodsGroupDetailBean.boughtStatus == 1) {
                //跳到 我的课程
                MyCourseActivity.start(it.context)
            } else {
                //立即领取、立即购买
                GoodsDetailActivity.startUpgradeActivity(it.context, goodsGroupDetailBean.id, 0, 0, 0)
            }
        }
    }
}
