/*
 * Adds a looping live-indicator GIF and the online viewer count to the base live card. The base
 * class binds the shared fields first; the GIF resource is then loaded into its image view with
 * source caching, and the count is shown with a watching suffix.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;

public class ExamChannelLiveImageViewHolder extends ExamChannelBaseLiveViewHolder {

    View gifContainer;
    ImageView liveGifImage;
    TextView onlineNumberView;

    public ExamChannelLiveImageViewHolder(View itemView) {
        super(itemView);
        gifContainer = itemView.findViewById(R.id.view_live_gif);
        liveGifImage = (ImageView) itemView.findViewById(R.id.image_live_gif);
        onlineNumberView = (TextView) itemView.findViewById(R.id.text_on_live_number);
        // On Lollipop and above the GIF container takes a drawable background; older versions get
        // a solid color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gifContainer.setBackgroundResource(R.drawable.exam_channel_live_gif_bg);
        } else {
            gifContainer.setBackgroundColor(Color.parseColor("#EB5760"));
        }
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelLiveModel item, int position) {
        super.bindItemWithPosition(context, item, position);
        GoodsLiveDetailBean liveDetailBean = item.getLiveDetail();
        GifTypeRequest<Integer> videoRequest = Glide.with(context).load(R.mipmap.exam_channel_live_gif).asGif();
        videoRequest.fitCenter();
        videoRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        videoRequest.into(liveGifImage);
        onlineNumberView.setText(liveDetailBean.liveOnlineNum + "人正在观看");
    }
}
