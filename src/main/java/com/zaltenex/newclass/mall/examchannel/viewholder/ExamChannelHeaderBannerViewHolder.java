/*
 * Shows the channel's header carousel: a looping, auto-advancing pager of rounded banner images
 * with a line indicator. The first bind creates the adapter, attaches it and links the indicator,
 * while later binds only replace the banner list and refresh it, so the indicator is linked once
 * per holder. Tapping an image reports a banner click with its one-based position and asks the app
 * service to open the banner URL, passing the current source to both. A drag on the pager is
 * tracked as a manual slide event.
 */
package com.zaltenex.newclass.mall.examchannel.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.NewBanner;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelHeaderBannerModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.lorlanex.android.platform.widgets.viewpager.indicator.EffectLinePageIndicator;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ExamChannelHeaderBannerViewHolder extends BaseViewHolder<ExamChannelHeaderBannerModel> {

    LoopViewPager bannerPager;
    EffectLinePageIndicator indicator;
    BannerAdapter bannerAdapter;

    public ExamChannelHeaderBannerViewHolder(final View itemView) {
        super(itemView);
        bannerPager = (LoopViewPager) itemView.findViewById(R.id.view_pager);
        bannerPager.setChangeDelay(3000);
        bannerPager.setPageMargin(DisplayUtils.dpToPxWithContext(itemView.getContext(), 8));
        indicator = (EffectLinePageIndicator) itemView.findViewById(R.id.indicator);
        // Only SCROLL_STATE_DRAGGING is tracked, so automatic page changes never record the slide
        // event.
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // 手动滑动
                if (state == LoopViewPager.SCROLL_STATE_DRAGGING) {
                    StatAgent.track(itemView.getContext(), "Home_slideCarouselFigure");
                }
            }
        });
    }

    @Override
    public void bindItemWithPosition(Context context, ExamChannelHeaderBannerModel item, int position) {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(context, item.getBanners());
            bannerPager.setAdapter(bannerAdapter);
            indicator.setViewPager(bannerPager);
        } else {
            bannerAdapter.setData(item.getBanners());
            bannerAdapter.notifyDataSetChanged();
        }
        // Runs on both paths after the data is set, so a later click reads the source of the
        // latest bind.
        bannerAdapter.setSource(item.getSource());
    }

    /**
     * Each page is a new ImageView that is added to the container and returned as the page key.
     * That is why isViewFromObject compares by identity and destroyItem removes that same view.
     */
    static class BannerAdapter extends LoopPagerAdapter<NewBanner> {
        private int cornerRadius;
        private String source;

        public BannerAdapter(Context context, List<NewBanner> banners) {
            super(context, banners, null);
            // The 5 dp radius is converted once per adapter and reused for every page's
            // rounded-corner transform.
            cornerRadius = DisplayUtils.dpToPxWithContext(context, 5);
        }

        @Override
        protected Object onInstantiateItem(ViewGroup parent, final int position, final NewBanner banner) {
            final Context context = parent.getContext();
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewPager.LayoutParams imageParams = new ViewPager.LayoutParams();
            // Height comes from a dimension resource and width matches the parent; FIT_XY
            // stretches the image to fill this box.
            imageParams.height = context.getResources().getDimensionPixelSize(R.dimen.exam_channel_banner_height);
            imageParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            parent.addView(imageView, imageParams);
            DrawableRequestBuilder imageRequest = Glide.with(context)
                    .load(banner.pic);
            imageRequest.transform(new RoundedCornersTransformation(parent.getContext(), cornerRadius, 0))
                    .placeholder(R.mipmap.mall_banner_default)
                    .into(imageView);
            imageView.setClickable(true);
            imageView.setFocusable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position is the pager position, and toRealPosition maps it back to a banner
                    // index. Adding 1 makes the index one-based, so index 0 is reported as "1".
                    String positionStr = String.valueOf(toRealPosition(position) + 1);
                    // source is read from the adapter field when the click happens rather than
                    // when the page was created, so it reflects the latest setSource.
                    StatAgent.trackClickBanner(v.getContext(), source, "轮播图", banner.title, banner.url,
                            positionStr);
                    ServiceFactory.getAppService().redirect(context, banner.url, source, "轮播图", positionStr);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return imageView;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
