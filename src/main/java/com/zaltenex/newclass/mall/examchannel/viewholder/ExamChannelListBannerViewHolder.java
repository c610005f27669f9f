/*
 * Fills a row of up to three promotional banner slots from the model's list. Each filled slot gets
 * the same shared click listener and carries its banner bean and one-based slot number as view
 * tags under the banner_1 and banner_2 keys. The listener reads both tags back to report the click
 * and redirect to the banner URL with a fixed channel-page source.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelListBannerModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExamChannelListBannerViewHolder extends BaseViewHolder<ExamChannelListBannerModel> {

    private ImageView banner1View, banner2View, banner3View;

    /**
     * This context is captured at construction and used for every Glide load and corner
     * transformation, instead of the context passed to bind.
     */
    private Context imageContext;

    private int cornerRadius;

    public ExamChannelListBannerViewHolder(Context context, View itemView) {
        super(itemView);
        banner1View = (ImageView) itemView.findViewById(R.id.banner_1);
        banner2View = (ImageView) itemView.findViewById(R.id.banner_2);
        banner3View = (ImageView) itemView.findViewById(R.id.banner_3);
        imageContext = context;
        cornerRadius = DisplayUtils.dpToPxWithContext(context, 5);
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelListBannerModel item, int position) {
        // A null list skips the whole switch, so all three slots keep their previous images and
        // listeners.
        if (item.getBanners() != null) {
            int bannerSize = item.getBanners().size();
            // The count picks the slots: 1 fills the first, 2 fills the first two, and anything
            // else reads indices 0 to 2; slots left unused are cleared. Banners past the third are
            // not shown.
            switch (bannerSize) {
                case 1: {
                    loadBanner(banner1View, item.getBanners().get(0), 1);
                    clearBanner(banner2View);
                    clearBanner(banner3View);
                }break;
                case 2: {
                    loadBanner(banner1View, item.getBanners().get(0), 1);
                    loadBanner(banner2View, item.getBanners().get(1), 2);
                    clearBanner(banner3View);
                }break;
                default: {
                    loadBanner(banner1View, item.getBanners().get(0), 1);
                    loadBanner(banner2View, item.getBanners().get(1), 2);
                    loadBanner(banner3View, item.getBanners().get(2), 3);
                }
            }
        }
    }

    /**
     * A single listener instance serves all three slots. It identifies the tapped slot only
     * through the tags that loadBanner sets alongside it.
     */
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The ids banner_1 and banner_2 serve here as tag keys: the first holds the bean and
            // the second holds the Integer slot number.
            NewBannerBean bannerBean = (NewBannerBean) v.getTag(R.id.banner_1);
            // 点击位置
            int clickPos = (Integer) v.getTag(R.id.banner_2);
            // 埋点
            StatAgent.trackClickBanner(v.getContext(), "频道页", "活动banner", bannerBean.getTitle(),
                    bannerBean.getUrl(), String.valueOf(clickPos));
            // 跳转
            ServiceFactory.getAppService().redirect(v.getContext(), bannerBean.getUrl(), "频道页", "活动banner", String.valueOf(clickPos));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Glide.clear cancels any pending load into this view, so a late result cannot fill a slot
     * meant to be empty. The listener and both tags are removed with the image.
     */
    private void clearBanner(ImageView bannerView) {
        Glide.clear(bannerView);
        bannerView.setImageDrawable(null);
        bannerView.setOnClickListener(null);
        bannerView.setTag(R.id.banner_1, null);
        bannerView.setTag(R.id.banner_2, null);
    }

    /**
     * pos is the one-based slot number; for example, the third slot gets 3, which the listener
     * reports as "3".
     */
    private void loadBanner(ImageView bannerView, NewBannerBean bannerBean, int pos) {
        bannerView.setOnClickListener(bannerClickListener);
        bannerView.setTag(R.id.banner_1, bannerBean);
        bannerView.setTag(R.id.banner_2, pos);
        DrawableRequestBuilder imageRequest = Glide.with(imageContext)
                .load(bannerBean.getPic());
        imageRequest.transform(new RoundedCornersTransformation(imageContext, cornerRadius, 0))
                .placeholder(R.mipmap.exam_channel_banner_default)
                .into(bannerView);
    }
}
