/*
 * Popup window that is focusable only while it is showing: each show variant turns focus on before
 * handing off to PopupWindow, and dismiss turns it off once the window is closed. The constructor
 * keeps the context for subclasses and gives the window an empty bitmap background.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class HqPopupWindow extends PopupWindow {

    protected Context mContext;

    public HqPopupWindow(Context context) {
        super(context);
        mContext = context;
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Focus is set before the superclass call because PopupWindow applies focusability when it
        // adds the window.
        setFocusable(true);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setFocusable(true);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setFocusable(true);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        setFocusable(true);
        super.showAsDropDown(anchor);
    }
}
