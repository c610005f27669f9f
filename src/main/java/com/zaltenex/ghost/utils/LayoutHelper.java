/*
 * Writes a width and height into a view's layout params and sets them back, so the view is laid
 * out again at that size.
 */
package com.zaltenex.ghost.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the size of a view through its layout params.
 */
public class LayoutHelper {

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view without params gets plain LayoutParams, which carry no margins.
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void setViewSize(View view, int width, int height) {
        setSize(view, width, height);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Keeps the current width, or MATCH_PARENT when the view has no params yet.
        setSize(view, lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width, height);
    }
}
