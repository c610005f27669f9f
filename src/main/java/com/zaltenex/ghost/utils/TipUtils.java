/*
 * Shows toasts and a progress dialog through two static fields. showToast keeps one Toast and only
 * swaps its text on later calls, so a new message replaces the shown one. showProgress keeps one
 * android.app.ProgressDialog owned by a single Activity and rebuilds it when a different Activity
 * asks.
 */
package com.zaltenex.ghost.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class TipUtils {
    private static Toast toast;
    private static android.app.ProgressDialog progressDialog;

    public static void showToast(final Context context, final String msg) {
        // Null or empty messages are ignored and nothing is shown.
        if (TextUtils.isEmpty(msg)) return;
        if (toast == null) {
            // Built on the application context, since this Toast stays in a static field beyond
            // the caller's lifetime.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showProgress(final Activity activity, final String msg, boolean cancelable) {
        // A dialog owned by another Activity is dismissed and dropped so that a new one is built
        // for this Activity.
        if (progressDialog != null && progressDialog.getOwnerActivity() != activity) {
            dismissProgress();
        }
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);

        // Shown only when the Activity has a focused view with a window token; otherwise the
        // message and cancelable flag are set but nothing appears.
        if (activity != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            progressDialog.show();
        }
    }

    public static void showProgress(Activity activity, int resId, boolean cancelable) {
        showProgress(activity, activity.getString(resId), cancelable);
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
