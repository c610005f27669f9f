/*
 * A CoordinatorLayout whose interception of touch events can be switched off at run time, so that
 * child views receive every event.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * On by default, so the layout behaves like a plain CoordinatorLayout until
     * setInterceptTouchEvent(false) is called.
     */
    private boolean interceptTouch = true;

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        interceptTouch = interceptTouchEvent;
    }

    public CustomCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            return super.onInterceptTouchEvent(ev);
        }

        // With interception off, this never claims a gesture, so Behavior objects get no chance to
        // intercept through this path.
        return false;
    }
}
