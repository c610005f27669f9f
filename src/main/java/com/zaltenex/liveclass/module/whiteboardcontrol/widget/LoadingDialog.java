/*
 * Shows a full-screen loading dialog in the chat input dialog style. Its window is stretched to
 * match the parent after the layout is set.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CLog.log("LC:LoadingDialog", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_loading);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back presses cannot dismiss it, so whoever shows it must call dismiss().
        setCancelable(false);
    }

}
