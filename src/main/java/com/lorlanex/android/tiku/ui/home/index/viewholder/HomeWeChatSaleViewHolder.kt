/*
 * Binds from the item when it is a sale bean, and otherwise from the manager's current value. It
 * keeps the chosen bean for the click handler, which is set once in init.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.tiku.databinding.HomeItemWechatSaleBinding
import com.lorlanex.android.tiku.ui.home.index.model.WeChatSaleBeanManager
import com.lorlanex.android.wechatsale.listener.OnWechatAddClickListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The index's contact entry: the sale entry its item or, failing that, WeChatSaleBeanManager
 * holds; a tap on its button tells the listener and opens the sale page. With no entry the row
 * takes no room.
 */
class HomeWeChatSaleViewHolder(
    private val binding: HomeItemWechatSaleBinding,
    private val onWechatAddClickListener: OnWechatAddClickListener?
) : SectionViewHolder(binding.root) {

    /**
     * The bean of the last bind; null when that bind found none, so a tap then only records the
     * tracking call.
     */
    private var saleBean: ISaleBean? = null

    init {
        binding.tvAdd.setOnClickListener { view ->
            saleBean?.let {
                // The listener is told before the sale page opens; a null listener skips only this
                // notice.
                onWechatAddClickListener?.onWechatAddClick(view, it)
                AppRouter.openWechatSale(view.context, it.jsonString, "首页")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun bind(itemModel: Any?) {
        // An item of another type, or null, falls back to the manager, whose value is read once
        // per bind and not observed.
        val bean = itemModel as? ISaleBean ?: WeChatSaleBeanManager.getInstance().saleBean.value
        saleBean = bean
        if (bean == null) {
            itemView.visibility = View.GONE
            // Zero height as well as GONE, so the empty row takes no room; the visible branch
            // restores WRAP_CONTENT because a recycled holder may still carry the zero height.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0)
            return
        }
        itemView.visibility = View.VISIBLE
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.text = bean.entranceDescription
        binding.tvDesc.text = bean.entranceDescriptionDetail
        binding.tvAdd.text = bean.addText
    }
}
