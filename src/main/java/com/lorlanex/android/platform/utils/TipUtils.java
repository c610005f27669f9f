/*
 * Shows a long toast centered on screen, and returns silently when the message is null or empty or
 * the context is null.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class TipUtils {

    public static void showToast(Context context, String message) {
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
