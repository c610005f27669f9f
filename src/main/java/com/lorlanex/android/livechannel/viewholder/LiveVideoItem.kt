/*
 * Adapts a live-course card to a video list item. The card's detail supplies the stream URL and
 * cover to the DirectLinkVideoItem base. onCreateVideoViewHolder builds a HomeLiveViewHolder, and
 * onBindVideoViewHolder hands this item to it. When a new detail arrives, bindLiveDetail swaps it
 * into the model and pushes its URL and cover to the base.
 */
package com.lorlanex.android.livechannel.viewholder

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.lorlanex.android.examchannel.databinding.HomeLiveItemVideoBinding
import com.lorlanex.android.examchannel.delegate.OnLiveBookListener
import com.lorlanex.android.livechannel.model.LiveCardDataModel
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager

class LiveVideoItem(
    private val mSecondCategoryId: Int = 0,
    private val onLiveBookListener: OnLiveBookListener,
    val videoPlayerManager: VideoPlayerManager<*>?,
    imageLoader: RequestManager?,
    liveCardDataModel: LiveCardDataModel,
    private val listViewHandle: Handler
) : DirectLinkVideoItem(
    liveCardDataModel.goodsLiveDetailBean?.liveUrl,
    videoPlayerManager,
    imageLoader,
    liveCardDataModel.goodsLiveDetailBean?.getTeacherLivePic()
) {

    /**
     * bindLiveDetail changes the detail inside this model; it does not replace the reference.
     */
    var liveCardDataModel: LiveCardDataModel = liveCardDataModel

    override fun onCreateVideoViewHolder(parent: ViewGroup): VideoViewHolder {
        val binding = HomeLiveItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeLiveViewHolder(binding, mSecondCategoryId, onLiveBookListener, listViewHandle).apply {
            // On each player state change, the label is shown only when the stored current type
            // was not already live, and the type is then set to live. A later change, with the
            // type still live, hides the label.
            playerView.setOnPlayerStateListener {
                if (context.getCurrPlayerVideoType() != PlayerVideoType.LivingVideoType) {
                    binding.liveTxtCurrentPlayer.visibility = View.VISIBLE
                    context.putCurrPlayerVideoType(PlayerVideoType.LivingVideoType)
                } else {
                    binding.liveTxtCurrentPlayer.visibility = View.GONE
                }
            }
        }.also {
            // The holder is kept as the root view's tag so it can be read back from the view
            // alone.
            binding.root.tag = it
        }
    }

    override fun onBindVideoViewHolder(position: Int, viewHolder: VideoViewHolder?, videoPlayerManager: VideoPlayerManager<*>?) {
        // Holders of any other type are left unbound.
        if (viewHolder is HomeLiveViewHolder) viewHolder.bindItem(this)
    }

    fun bindLiveDetail(goodsLiveDetailBean: GoodsLiveDetailBean) {
        liveCardDataModel.goodsLiveDetailBean = goodsLiveDetailBean
        // keep the product id of the card when the new detail does not carry one
        if (goodsLiveDetailBean.liveProductId == 0L) {
            liveCardDataModel?.goodsLiveDetailBean?.liveProductId = liveCardDataModel.getLiveProductId()
        }
        // The base item gets the new stream URL and cover only after the model has been updated.
        setVideoUrl(goodsLiveDetailBean.liveUrl)
        setCoverUrl(goodsLiveDetailBean.getTeacherLivePic())
    }
}
