/*
 * Frame layout that shows a sale image and serves as the view callback for fetching a sale. A
 * failure hides it; a success shows it and wires a click that opens the sale page with belongPage,
 * but only for non-entrance results.
 */
package com.lorlanex.android.wechatsale.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.wechatsale.databinding.WechatsaleImageLayoutBinding
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView

class WeChatSaleImageLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr), IGetWechatSaleView {
    val binding = WechatsaleImageLayoutBinding.inflate(
            LayoutInflater.from(context), this
    )

    /**
     * Passed to the sale page on click; callers set it before the click happens, and it stays
     * empty otherwise.
     */
    var belongPage: String = ""

    fun getWechatSaleImageView(): ImageView {
        return binding.ivWechatsale
    }

    override fun onGetWechatSaleFailed(isEntrance: Boolean, throwable: Throwable) {
        binding.root.visibility = View.GONE
    }

    override fun onGetWechatSaleSuccess(isEntrance: Boolean, saleBean: ISaleBean?) {
        binding.root.visibility = View.VISIBLE
        // Each success replaces the listener, so a null bean or an entrance result leaves clicks
        // doing nothing.
        binding.root.setOnClickListener {
            if (saleBean != null) {
                if (!isEntrance) {
                    AppRouter.openWechatSale(getContext(), saleBean.jsonString, belongPage)
                }
            }
        }
    }
}
