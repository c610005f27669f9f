/*
 * LoopPagerAdapter calls onInstantiateItem for each page with that page's banner. The adapter
 * builds a cropped ImageView, fills it with the default drawable or loads the banner's path with
 * Glide, and wires the tap. The listener and the event name are read only when a tap happens, so
 * setting them after the pages exist still takes effect.
 */
package com.lorlanex.android.tiku.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.utils.GlobalUtils;

import java.util.List;

/**
 * The pages of a banner pager: one picture a banner. With isDefault the pager shows the default
 * picture in place of the banners' (there are none yet). A tap on a picture is counted under the
 * event name and handed to the click listener.
 */
public class ImgPagerAdapter extends LoopPagerAdapter<Banner> {

    public interface OnImageClickListener {
        void onImageClick(View view, Banner banner, int position);
    }

    private final boolean isDefault;
    private final Activity activity;
    private OnImageClickListener onImageClickListener;
    private String eventName;

    public ImgPagerAdapter(List<Banner> banners, boolean isDefault, Activity activity) {
        super(activity, banners, null);
        this.isDefault = isDefault;
        this.activity = activity;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    protected Object onInstantiateItem(ViewGroup container, final int position, final Banner banner) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A banner without a path also gets the default picture, so no load is started for it.
        if (isDefault || banner.path == null) {
            imageView.setImageResource(R.drawable.tiku_app_banner_default);
        } else {
            // Glide is bound to the activity, so the load follows the activity's lifecycle. The
            // default picture shows until the image arrives.
            Glide.with(activity).load(banner.path).placeholder(R.drawable.tiku_app_banner_default).into(imageView);
        }
        imageView.setOnClickListener(v -> {
            // The event is counted for every tap, default pages included. The listener hears only
            // taps on real banners.
            if (eventName != null) {
                GlobalUtils.onEventProxy(activity, eventName);
            }
            if (!isDefault && onImageClickListener != null) {
                onImageClickListener.onImageClick(v, banner, position);
            }
        });
        // The adapter adds the page to the container itself, then hands the same view back.
        container.addView(imageView);
        return imageView;
    }
}
