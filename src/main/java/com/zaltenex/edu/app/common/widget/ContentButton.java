/*
 * Builds a button that holds a fixed arrow image followed by a replaceable icon, both on the left
 * and centered vertically. Every constructor runs initView, so icon exists before setIcon is
 * called. setColor fills the background through setSolidColor, which is inherited from
 * ShapeLinearLayout.
 */
package com.zaltenex.edu.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.ShapeLinearLayout;

public class ContentButton extends ShapeLinearLayout {
    private ImageView icon;

    public ContentButton(Context context) {
        super(context);
        initView(context);
    }

    public ContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // This gravity keeps both images at the left edge and centered vertically, whatever height
        // the button is given.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.lc_btn_content_arrow);
        LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dp2px turns the 6dp gap into pixels for the current screen density; the icon then gets a
        // 5dp gap after the arrow.
        lpArrow.leftMargin = DisplayUtils.dp2px(context, 6.0F);
        this.addView(iv, lpArrow);

        // The icon starts as the camera image; setIcon replaces only this image, and the arrow
        // never changes.
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.lc_btn_content_camera);
        LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpIcon.leftMargin = DisplayUtils.dp2px(context, 5.0F);
        this.addView(icon, lpIcon);
    }

    public void setColor(int color) {
        setSolidColor(color);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }
}
