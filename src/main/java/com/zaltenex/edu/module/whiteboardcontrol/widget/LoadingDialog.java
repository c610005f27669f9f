/*
 * Shows a full-screen loading dialog that cannot be cancelled. On creation it inflates its layout,
 * stretches its window over the whole screen and logs the creation at error level.
 */
package com.zaltenex.edu.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;

/**
 * 加载提示 Dialog
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CLog.logError("LC:LoadingDialog", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_loading);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses do not cancel it, so it closes only when code calls dismiss().
        setCancelable(false);
    }

}
