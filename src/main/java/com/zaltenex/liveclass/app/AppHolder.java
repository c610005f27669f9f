/*
 * A placeholder view that inflates lc_view_app_holder into itself and shows or hides its
 * background and image together. Every constructor runs initView, so background and image are
 * bound before any other method is used.
 */
package com.zaltenex.liveclass.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;

public class AppHolder extends LinearLayout {

    private View background;
    private ImageView image;

    public AppHolder(Context context) {
        super(context);
        initView(context);
    }

    public AppHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot set to true adds the layout's views as children of this holder,
     * so view is the holder itself and the lookups search its new children.
     */
    public void initView(Context context) {
        CLog.info("LC:AppHolder", "initView");
        View view = LayoutInflater.from(context).inflate(R.layout.lc_view_app_holder, this, true);
        background = view.findViewById(R.id.lc_app_holder_background);
        image = (ImageView) view.findViewById(R.id.lc_app_holder_image);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    /**
     * Sets the image before revealing the pair, so the new image is already in place when it
     * becomes visible.
     */
    public void showWithImage(int resId) {
        CLog.info("LC:AppHolder", "show");
        setImage(resId);
        background.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    public void show() {
        CLog.info("LC:AppHolder", "show");
        background.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden pair takes no space in the LinearLayout.
     */
    public void hide() {
        CLog.info("LC:AppHolder", "hide");
        background.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }
}
