/*
 * A ViewPager whose swiping can be switched off. With scrollable false it neither intercepts nor
 * handles touches, so pages change only through setCurrentItem.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The home's pager: its pages change by the bottom tabs alone when swiping is turned off.
 */
public class IndexViewPager extends ViewPager {

    private boolean scrollable = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so it goes back up to the parent.
        return scrollable && super.onTouchEvent(ev);
    }
}
