/*
 * The Runnable overload wraps each Runnable in a DialogInterface listener and hands off to the
 * listener overload, which builds, shows and returns the dialog.
 */
package com.lorlanex.android.tiku.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button alert: a title, a message, and what each button does.
 */
public class DialogUtil {

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String positive, DialogInterface.OnClickListener onPositive,
                                              String negative, DialogInterface.OnClickListener onNegative) {
        // Null listeners are accepted by the builder; such a button just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .create();
        // The dialog is already showing when it is returned, so a caller keeps it only to dismiss
        // it later. The context must be able to host a window, such as an activity.
        dialog.show();
        return dialog;
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String positive, String negative,
                                              final Runnable onPositive, final Runnable onNegative) {
        // The dialog and the which argument are dropped; each Runnable gets no arguments.
        return showAlertDialog(context, title, message, positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null Runnable is allowed. The button still closes the dialog, because
                // AlertDialog buttons dismiss it after their listener runs.
                if (onPositive != null) {
                    onPositive.run();
                }
            }
        }, negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onNegative != null) {
                    onNegative.run();
                }
            }
        });
    }
}
