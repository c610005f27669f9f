/*
 * Shows SelectListDialog's choices in a window at the bottom edge, full width and as tall as its
 * content.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lorlanex.android.platform.model.ListItemBean;

/**
 * The list of choices of SelectListDialog, standing at the bottom of the screen, as wide as the
 * screen.
 */
public class CommonBottomListDialog<T extends ListItemBean> extends SelectListDialog {

    public CommonBottomListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window is placed after super.onStart each time the dialog starts, and this step is
        // skipped if there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
