/*
 * Live card variant with a video area. After the base class binds the shared fields, the video
 * view is tagged with the bound bean, the online count is shown and the live GIF is loaded.
 * Binding here does not start playback; the bean tag is what links the video view to its live.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.TextureVideoViewOutlineProvider;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.playercontroller.ListVideoItemView;

public class ExamChannelLiveVideoViewHolder extends ExamChannelBaseLiveViewHolder {

    ListVideoItemView videoView;
    TextView onlineNumberView;
    ImageView gifImage;

    public ExamChannelLiveVideoViewHolder(View itemView) {
        super(itemView);
        gifImage = (ImageView) itemView.findViewById(R.id.image_live_gif);
        videoView = (ListVideoItemView) itemView.findViewById(R.id.item_video_view);
        onlineNumberView = (TextView) itemView.findViewById(R.id.text_on_live_number);
        // Clipping the video to a 7 dp rounded outline only applies from Lollipop; on older
        // versions the outline provider is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(7)));
            videoView.setClipToOutline(true);
        }
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelLiveModel item, int position) {
        super.bindItemWithPosition(context, item, position);
        GoodsLiveDetailBean liveDetailBean = item.getLiveDetail();
        videoView.setTag(liveDetailBean);
        onlineNumberView.setText(liveDetailBean.liveOnlineNum + "人正在观看");
        GifTypeRequest<Integer> videoRequest = Glide.with(context).load(R.mipmap.exam_channel_live_gif).asGif();
        videoRequest.fitCenter();
        videoRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        videoRequest.into(gifImage);
    }
}
