/*
 * Keeps at most one progress dialog for the whole app in static fields, together with the Activity
 * that owns it. Every show dismisses the previous dialog first, and getOrCreateDialog reuses the
 * one already showing for the same Activity. The many overloads all funnel into
 * showProgressDialog(Context, String, int, boolean).
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorlanex.android.platform.R;

public class ProgressDialogUtil {

    private static ProgressDialog dialog;
    private static Activity activity;

    public static ProgressDialog showProgressDialog(Context context, String message, int icon, boolean cancelable) {
        dismissProgressDialog();
        // Only an Activity context can host the dialog; any other context shows nothing and
        // returns null.
        if (context instanceof Activity) {
            try {
                activity = (Activity) context;
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(cancelable);
                // An empty or null message falls back to the platform_waiting string.
                if (TextUtils.isEmpty(message)){
                    dialog.setMessage(context.getString(R.string.platform_waiting));
                } else {
                    dialog.setMessage(message);
                }
                dialog.setIcon(icon);
                dialog.show();
                return dialog;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static ProgressDialog getOrCreateDialog(Context context) {

        if (isDialogShowingFor(context))
            return dialog;
        // Otherwise a new cancelable dialog with the default message and no icon is shown.
        return showProgressDialog(context, null, 0, true);
    }

    public static ProgressDialog showCancelableProgressDialog(Context context, boolean cancelable) {
        return showProgressDialog(context, null, 0, cancelable);
    }

    public static ProgressDialog showDialog(Context context) {
        return getOrCreateDialog(context);
    }

    public static ProgressDialog showProgressDialog(Context context) {
        return getOrCreateDialog(context);
    }

    public static ProgressDialog showProgressDialog(Context context, boolean cancelable) {
        return showCancelableProgressDialog(context, cancelable);
    }

    public static void dismissDialog() {
        dismissProgressDialog();
    }

    public static void dismissProgressDialog() {
        // Dismiss is skipped when the owning Activity is finishing, but both fields are cleared in
        // every case, so the next show starts fresh.
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
        activity = null;
    }

    public static boolean isDialogShowingFor(Context context) {

        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        // The Activity is compared by identity, so a dialog showing for another Activity counts as
        // not showing.
        if (context == activity && dialog != null && dialog.isShowing()) {
            Log.e("TAG", "ProgressDialogUtil show dialog showing ---------------------:");
            return true;
        }
        return false;
    }
}
