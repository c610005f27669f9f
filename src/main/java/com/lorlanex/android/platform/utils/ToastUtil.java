/*
 * Every show method here ends in showToastWithDuration. It makes and shows a short platform toast
 * unless the context is a finishing Activity, and it logs instead of throwing on failure.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, 1500);
    }

    public static void showToastResId(Context context, int msgResId) {
        // The string is looked up before the guarded call, so a missing resource id throws to the
        // caller.
        showToastWithDuration(context, context.getString(msgResId), 1500);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, int msgResId) {
        showToastResId(context, msgResId);
    }

    public static void showErrorMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showSuccessToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showFailure(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        try {
            // A finishing Activity is skipped, so no toast is raised for a screen that is closing.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("ToastUtil", "showMessage: ", e);
        }
    }
}
