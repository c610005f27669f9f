/*
 * Layout that inflates its own content and has a red dot badge that can be shown or hidden. All
 * three constructors call init, so redDot is set whichever constructor the inflater uses.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltenex.liveclass.R;

public class RedDotButton extends RelativeLayout {

    private View redDot;

    public RedDotButton(Context context) {
        super(context);
        init(context);
    }

    public RedDotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedDotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot true makes this view the parent of the inflated content, so the
        // findViewById below searches it.
        layoutInflater.inflate(R.layout.lc_widget_scale_red_dot_button, this, true);
        redDot = findViewById(R.id.lc_rdb_red_dot);
    }

    public void show() {
        redDot.setVisibility(View.VISIBLE);
        // Resets the scale to 1 each time the dot is shown.
        setDotScale(1);
    }

    public void hide() {
        redDot.setVisibility(View.GONE);
    }

    private void setDotScale(float scale) {
        redDot.setScaleX(scale);
        redDot.setScaleY(scale);
    }
}
