/*
 * Keeps the two indicator margins in fields and rebuilds the whole indicator drawable whenever
 * either one changes. Setting left and then right therefore yields one indicator inset by both.
 */
package com.lorlanex.android.tiku.widgets.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;

/**
 * The question bank's tab bar: the platform's TabLayout whose selected-tab indicator can be
 * inset from the tab's left and right edges.
 */
public class TabLayout extends com.lorlanex.android.platform.widgets.tabLayout.TabLayout {

    private int indicatorMarginLeft;
    private int indicatorMarginRight;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorMarginLeft(int margin) {
        indicatorMarginLeft = margin;
        applyIndicatorMargins();
    }

    public void setIndicatorMarginRight(int margin) {
        indicatorMarginRight = margin;
        applyIndicatorMargins();
    }

    private void applyIndicatorMargins() {
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFFFFFFF);
        // Each call replaces the indicator with a new solid white GradientDrawable wrapped in an
        // InsetDrawable. Only the horizontal insets are applied; top and bottom stay 0. With left
        // 20 and right 20, the line is drawn 40 px narrower than the tab.
        setSelectedTabIndicator(new InsetDrawable(line, indicatorMarginLeft, 0, indicatorMarginRight, 0));
    }
}
