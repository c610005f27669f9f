package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The refresh layout around a horizontal row (the mall's video group); its callers only turn
 * refresh off, and listen for load-more and end it.
 */
public class CustomRefreshHorizontal extends SmartRefreshLayout {

    public CustomRefreshHorizontal(Context context) {
        super(context);
    }

    public CustomRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
