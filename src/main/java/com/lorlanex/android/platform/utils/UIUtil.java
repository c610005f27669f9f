package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class UIUtil {

    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int
            right) {
        View parent = (View) view.getParent();
        // Posting waits until layout has run, so getHitRect returns real bounds instead of zeros.
        parent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Rect bounds = new Rect();
                    view.setEnabled(true);
                    view.getHitRect(bounds);

                    // The hit rectangle grows outward by the given pixel amounts on each side.
                    bounds.top -= top;
                    bounds.bottom += bottom;
                    bounds.left -= left;
                    bounds.right += right;

                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                    if (View.class.isInstance(view.getParent())) {
                        ((View) view.getParent()).setTouchDelegate(touchDelegate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves the view's content below the status bar that it is drawn under: its top padding grows by
     * the status bar's height. A null activity leaves the view as it is.
     */
    public static void fitStatusBar(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
