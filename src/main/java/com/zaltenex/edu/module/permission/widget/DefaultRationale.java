/*
 * Implements AndPermission's Rationale callback: when permissions need explaining, it shows a
 * non-cancelable dialog listing them and resumes or aborts the pending request depending on the
 * button pressed. Permission.transformText turns the permission strings into readable names, which
 * are joined one per line into the rationale message resource. The positive button calls
 * executor.execute() to continue the request, and the negative button calls executor.cancel().
 * Because the dialog cannot be cancelled, it closes only through one of those two buttons.
 */
package com.zaltenex.edu.module.permission.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class DefaultRationale implements Rationale {
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        // Names are joined with newlines, so two permissions appear as two lines inside the
        // formatted message.
        String message = context.getString(R.string.lc_message_permission_rationale, TextUtils.join("\n", permissionNames));
        new CommonDialogView.Builder(new DialogExt(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_2)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the permission request that was paused while this dialog was
                        // showing.
                        executor.execute();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the pending request instead of asking the system again.
                        executor.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
