/*
 * A dialog in the common_dialog style that, each time it starts showing, moves its window to the
 * bottom edge and makes it full width, with its height fitting the content.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lorlanex.android.platform.R;

/**
 * A dialog that stands at the bottom of the screen, as wide as the screen.
 */
public class BaseBottomDialog extends Dialog {

    protected Context context;

    public BaseBottomDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window is set after super.onStart, and this step is skipped if the dialog has no
        // window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
