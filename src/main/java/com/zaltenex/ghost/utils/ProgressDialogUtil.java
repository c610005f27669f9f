/*
 * Keeps at most one progress dialog app-wide in static fields, together with the Activity that
 * owns it. show dismisses any earlier dialog before creating a new one for an Activity context.
 * showOrReuse returns the current dialog when it belongs to that same Activity and is showing.
 * dismiss clears both fields, so a later show starts fresh.
 */
package com.zaltenex.ghost.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * 进度窗口
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;
    private static Activity activity;

    public static ProgressDialog show(Context context, String message, int theme, boolean cancelable) {
        // Any earlier dialog is dismissed first, even one from another Activity; a non-Activity
        // context returns null with nothing shown.
        dismiss();
        if (context instanceof Activity) {
            try {
                activity = (Activity) context;
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(cancelable);
                dialog.show();
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ProgressDialog showOrReuse(Context context) {
        if (isShowing(context)) {
            return dialog;
        }
        return show(context, null, 0, true);
    }

    /**
     * 出现进度窗
     *
     * @param context          父窗口
     * @param cancelable       是否允许手动取消
     */
    public static ProgressDialog show(Context context, boolean cancelable) {
        return show(context, null, 0, cancelable);
    }

    /**
     * 结束并隐藏进度窗口
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // The dialog is dismissed only while its Activity is not finishing; either way both
            // fields are cleared below.
            if (activity != null && !activity.isFinishing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dialog = null;
        activity = null;
    }

    public static boolean isShowing(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        // Compares by identity, so a different Activity never reuses this dialog even if it is
        // showing.
        if (context == activity && dialog != null && dialog.isShowing()) {
            Log.e("TAG", "ProgressDialogUtil show dialog showing ---------------------:");
            return true;
        }
        return false;
    }
}
