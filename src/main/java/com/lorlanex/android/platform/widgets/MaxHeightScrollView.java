/*
 * A ScrollView whose measured height is capped at maxHeight pixels, read from the maxHeight XML
 * attribute or set in code in pixels or dp.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.lorlanex.android.platform.R;

/**
 * @Description 限制最大高度的 Scroll View
 */

public class MaxHeightScrollView extends ScrollView {
    /**
     * In pixels; it stays 0 with the one-argument constructor until a setter runs, which caps the
     * measured height at 0.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        loadAttributes(context, attr);
    }

    public MaxHeightScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        loadAttributes(context, attr);
    }

    @TargetApi(21)
    public MaxHeightScrollView(Context context, AttributeSet attr, int defStyle, int defStyleRes) {
        super(context, attr, defStyle, defStyleRes);
        loadAttributes(context, attr);
    }

    private void loadAttributes(Context context, AttributeSet attr) {
        if (attr == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MaxHeightScrollView);
        try {
            // When the attribute is absent the cap is 200 pixels.
            int height = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 200);
            setMaxHeight(height);
        } finally {
            a.recycle();
        }
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined: AT_MOST lets content shorter than
        // maxHeight wrap, while longer content scrolls inside the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxHeightDp(int dp) {
        // For example 100 dp at a density of 2.0 gives 200 px; the cast drops any fraction, and
        // the new cap is used on the next measure pass.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, this.getResources().getDisplayMetrics());
        this.maxHeight = px;
    }
}
