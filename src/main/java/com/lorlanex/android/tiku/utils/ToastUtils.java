/*
 * Every toast goes through show, which ignores a null context or a null message. The short, long
 * and message variants differ only in the duration they pick.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast with the application context, so a closing screen does not hold it.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence message, int duration) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        // The string is resolved from the given context's resources before show is called.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, CharSequence message) {
        // Behaves the same as showShort with text.
        show(context, message, Toast.LENGTH_SHORT);
    }
}
