/*
 * Sets the size and the top and left margins on a view's layout params in one call.
 */
package com.zaltenex.ghost.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places a view in its parent: its size, and its offset from the parent's top left corner.
 */
public class LayoutUtils {
    public static void applyLayout(View view, int width, int height, int top, int left) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // New params are margin params, so the offsets apply to a view that had none before.
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        // Params of a type without margins take the size but drop the top and left offsets.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
        }
        view.setLayoutParams(params);
    }
}
