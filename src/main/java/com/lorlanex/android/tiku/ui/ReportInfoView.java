/*
 * A vertical, horizontally centred layout holding a count text above a tips text, inflated from a
 * layout resource and styled through setters. Callers set both texts, the count's color and size,
 * the gap above the tips, a font loaded from assets, and fake bold on the count.
 */
package com.lorlanex.android.tiku.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

public class ReportInfoView extends LinearLayout {

    TextView countView;
    TextView tipsView;

    public ReportInfoView(Context context) {
        super(context);
        initViews();
    }

    public ReportInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReportInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReportInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // attachToRoot is true, so the inflated views go under this layout; the lookups below need
        // the layout to define text_count and text_tips.
        LayoutInflater.from(getContext()).inflate(R.layout.widgt_info_text_view, this, true);
        countView = (TextView) findViewById(R.id.text_count);
        tipsView = (TextView) findViewById(R.id.text_tips);
    }

    /**
     * countTextSize is in scaled pixels, the unit TextView.setTextSize(float) uses.
     */
    public void setCountTextStyle(int countTextColor, float countTextSize) {
        countView.setTextColor(countTextColor);
        countView.setTextSize(countTextSize);
    }

    /**
     * marginTop is in pixels. The cast needs the tips view's layout params to be
     * LinearLayout.LayoutParams.
     */
    public void setTipsTextMarginTop(int marginTop) {
        LayoutParams params = (LayoutParams) tipsView.getLayoutParams();
        params.topMargin = marginTop;
        tipsView.setLayoutParams(params);
    }

    public void setCountText(String count) {
        countView.setText(count);
    }

    public void setTipsText(String tips) {
        tipsView.setText(tips);
    }

    public void applyCountTypeface() {
        // Loads the font from assets on every call; Typeface.createFromAsset throws if Impact.ttf
        // is missing.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Impact.ttf");
        countView.setTypeface(typeface);
    }

    public void boldCount() {
        // Changes the paint directly, so the new weight shows on the count's next redraw.
        countView.getPaint().setFakeBoldText(true);
    }

}
