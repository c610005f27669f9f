/*
 * Builds a long toast once from a formatted string resource filled with the title and credit, and
 * shows it on demand.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.widget.Toast;

import com.lorlanex.android.platform.R;

/**
 * A toast telling what was done and the credit it earned, as "报名成功 +49积分".
 */
public class ReceiveCreditToast {

    private final Toast toast;

    public ReceiveCreditToast(Context context, String title, int credit) {
        // The caller's context is used only to format the text; the toast itself gets the
        // application context.
        toast = Toast.makeText(context.getApplicationContext(),
                context.getString(R.string.platform_receive_credit, title, credit), Toast.LENGTH_LONG);
    }

    public void show() {
        toast.show();
    }
}
