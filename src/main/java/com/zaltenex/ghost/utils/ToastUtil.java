/*
 * Builds custom toasts by inflating a layout and letting a callback fill in its views before
 * showing it at a given gravity. showMessage and its overloads fill the plain message layout.
 * showSuccess fills the status layout with a success icon. Every path goes through showToastView,
 * which skips finishing Activities and catches exceptions, so a failed toast is only logged.
 */
package com.zaltenex.ghost.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.edu.R;

import kotlin.jvm.functions.Function1;

public class ToastUtil {

    private static String TAG = "ToastUtilV2";

    public static void showMessage(Context context, int strId, int duration) {
        // Resolves the string resource, then shows the text through the plain message layout.
        showMessage(context, context.getString(strId));
    }

    private static void showMessage(Context context, CharSequence msg) {
        try {
            showToastView(context, R.layout.lc_toast_custom_common, Gravity.CENTER,
                    new kotlin.jvm.functions.Function1<View, Object>() {
                        @Override
                        public Object invoke(View view) {
                            TextView tvMsg =
                                    (TextView) view.findViewById(R.id.lc_toast_tv_toast_msg);
                            // A null or empty message leaves whatever text the layout itself
                            // defines.
                            if (!TextUtils.isEmpty(msg)) {
                                tvMsg.setText(msg);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "showMessage: ", e);
        }
    }

    public static void showMessage2(Context context, CharSequence msg) {
        showMessage(context, msg);
    }

    public static void showSuccess(Context context, CharSequence msg) {
        try {
            showStatusToast(context, msg, R.drawable.lc_icon_toast_success, true);
        } catch (Exception e) {
            Log.e(TAG, "showMessage: ", e);
        }
    }

    public static void showMessage(Context context, CharSequence msg, int duration) {
        showMessage(context, msg);
    }

    private static void showStatusToast(Context context, CharSequence msg,
                                       int statusIcon, boolean showStatusIcon) {
        try {
            showToastView(context, R.layout.lc_toast_custom_with_status, Gravity.CENTER,
                    new kotlin.jvm.functions.Function1<View, Object>() {
                        @Override
                        public Object invoke(View view) {
                            TextView tvMsg =
                                    (TextView) view.findViewById(R.id.tv_toast_msg);
                            if (!TextUtils.isEmpty(msg)) {
                                tvMsg.setText(msg);
                            }

                            ImageView ivStatus = view.findViewById(R.id.iv_toast_status);
                            // When the icon is hidden, the text gets 16dp horizontal and 11dp
                            // vertical padding and a 12-em width cap; when it is shown, the
                            // layout's own padding stays.
                            if (showStatusIcon) {
                                ivStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(statusIcon);
                            } else {
                                ivStatus.setVisibility(View.GONE);
                                int horizontalPadding = DisplayUtils.dp2px(context, 16);
                                int verticalPadding = DisplayUtils.dp2px(context, 11);
                                tvMsg.setMaxEms(12);
                                tvMsg.setPadding(horizontalPadding, verticalPadding,
                                        horizontalPadding, verticalPadding);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "showMessage: ", e);
        }
    }

    public static void showToastView(Context context, int layoutId, int gravity,
                                     Function1 viewOp) {
        try {
            // A finishing Activity gets no toast; other kinds of context are not checked.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) return;
            }
            //创建Toast
            Toast toast = new Toast(context);
            // The toast is passed to ToastCompat.hook only on API level 25 (N_MR1).
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.hook(toast);
            }
            // Inflated with no parent, so the callback edits a detached view before it becomes the
            // toast's content.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            if (viewOp != null) {
                // viewOp is optional; with null, the layout is shown unchanged.
                viewOp.invoke(view);
            }
            toast.setView(view);
            // Offsets are zero, so the toast sits exactly at the requested gravity position.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        } catch (Exception e) {
            Log.e(TAG, "showToastWithView: ", e);
        }
    }
}
