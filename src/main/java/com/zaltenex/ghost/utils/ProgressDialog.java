/*
 * A platform progress dialog preset with a loading message, which a tap outside won't dismiss.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;

/**
 * The spinning wait dialog ProgressDialogUtil shows.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
