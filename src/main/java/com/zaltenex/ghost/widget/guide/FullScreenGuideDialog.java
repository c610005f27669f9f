/*
 * Guide dialog built with the lc_guide_dialog style whose content view fills the window and is
 * made clickable. A tap anywhere on it calls the inherited onGuideClick and is then reported to
 * the click tracker. All three setContentView overloads end in setContentDecoration; the layout-id
 * overload gets there by inflating the layout and passing the view on.
 */
package com.zaltenex.ghost.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 全屏模式的引导弹窗
 */
public class FullScreenGuideDialog extends GuideDialog implements View.OnClickListener {

    public FullScreenGuideDialog(Context context) {
        super(context, R.style.lc_guide_dialog);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        onGuideClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Passing a null parent means the root view's XML layout params are dropped, and routing
        // to the View overload makes sure the decoration is still applied.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null, false));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setContentDecoration(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setContentDecoration(view);
    }

    private void setContentDecoration(View rootView) {
        rootView.setClickable(true);
        rootView.setOnClickListener(this);
        // -1 is MATCH_PARENT for both width and height, so the dialog window covers the whole
        // screen.
        getWindow().setLayout(-1, -1);
    }

}
