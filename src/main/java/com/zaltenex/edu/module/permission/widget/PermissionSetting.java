/*
 * Shows a dialog for permissions that were denied permanently and offers to open the app's system
 * permission settings through AndPermission's SettingService. The readable permission names are
 * joined one per line into a message resource. The positive button calls settingService.execute(),
 * and the negative button calls settingService.cancel(). The dialog is not cancelable, so one of
 * those two calls ends every showing.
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
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

//永远拒绝，去设置
public final class PermissionSetting {

    /**
     * The context supplied at construction is used for the strings, the dialog and the
     * SettingService.
     */
    private final Context context;

    public PermissionSetting(Context context) {
        this.context = context;
    }

    public void showSettingDialog(final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.lc_message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // The service is created before the dialog and captured as final, so both button handlers
        // act on the same instance.
        final SettingService settingService = AndPermission.permissionSetting(context);

        new CommonDialogView.Builder(new DialogExt(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_2)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the settings screen, where the user can grant the permissions by
                        // hand.
                        settingService.execute();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses without opening settings, letting the library finish the flow
                        // as declined.
                        settingService.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
