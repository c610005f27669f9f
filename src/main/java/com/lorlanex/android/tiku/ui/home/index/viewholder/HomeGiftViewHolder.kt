/*
 * Ignores its item: visibility comes from GiftModelManager's current gift each time the row is
 * bound, so the row appears or vanishes only when it is rebound.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.examchannel.databinding.HomeMallItemNewGiftBinding
import com.lorlanex.android.examchannel.model.GiftModelManager
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.ui.browse.BrowseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The index's new user gift entry: shown while GiftModelManager holds a gift, taking no room
 * otherwise; a tap opens the new gift page.
 */
class HomeGiftViewHolder(private val binding: HomeMallItemNewGiftBinding) : SectionViewHolder(binding.root) {

    init {
        // Set once in init, so rebinding never adds another listener; the tap always opens the
        // fixed gift address.
        binding.ivGift.setOnClickListener {
            it.context.startActivity(BrowseActivity.createBrowseIntent(it.context, NEW_GIFT_URL))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun bind(itemModel: Any?) {
        val shown = GiftModelManager.getInstance().giftModel != null
        itemView.visibility = if (shown) View.VISIBLE else View.GONE
        // The layout params are replaced on every bind, so a row hidden with zero height gets
        // WRAP_CONTENT back once a gift is held.
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            if (shown) RecyclerView.LayoutParams.WRAP_CONTENT else 0)
    }

    companion object {
        /** The new gift page (BrowseActivity opens such urls in NewGiftActivity). */
        private const val NEW_GIFT_URL = "https://m.portal.example/wap/activity/libao"
    }
}
