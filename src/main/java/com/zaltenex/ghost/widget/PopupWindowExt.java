/*
 * A PopupWindow preset to wrap its content, with a transparent background, focus and outside
 * touches enabled so that a tap outside dismisses it. showAt is showAsDropDown under another name.
 */
package com.zaltenex.ghost.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that sizes around its content and closes on a touch outside.
 */
public class PopupWindowExt extends PopupWindow {
    public PopupWindowExt() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows the popup below the anchor, moved by x and y pixels. */
    public void showAt(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }
}
