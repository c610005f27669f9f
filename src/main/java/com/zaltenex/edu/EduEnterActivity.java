/*
 * Acts as a short-lived gate before the live class screen. On creation it asks for phone-state,
 * storage, microphone and camera permissions through AndPermission, and opens the class screen
 * only once they are granted, forwarding the launcher object it received under "KEY_LAUNCHER". The
 * orientation saved through OrientationSetting decides whether the landscape or the portrait class
 * activity is started. Every outcome ends by finishing this activity, except the always-denied
 * case. That case waits for a choice in a non-cancelable dialog that either opens the permission
 * settings or declines.
 */
package com.zaltenex.edu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课堂入口
 *
 */
public class EduEnterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The permission check drives everything else; no layout is set, so this activity has
        // nothing of its own to show.
        checkPermissions();
    }

    private void launchEduActivity() {
        Log.i("laucher", "goEduActivity");
        try {
            // The launcher object is read back as a plain Serializable and put on the new intent
            // unchanged, so this activity never needs its concrete type.
            Serializable serializable = getIntent().getSerializableExtra("KEY_LAUNCHER");
            Intent intent = new Intent();
            // With no saved value the setting reads as portrait, so only an explicitly saved
            // landscape choice selects the landscape activity.
            ScreenOrientation orientation = OrientationSetting.getOrientation(this);
            if (orientation == ScreenOrientation.Landscape) {
                intent.setClass(this, EduLandscapeActivity.class);
            } else {
                intent.setClass(this, EduActivity.class);
            }
            intent.putExtra("KEY_LAUNCHER", serializable);
            // Together these two flags reuse a class activity already on the task: activities
            // above it are cleared, and the existing instance receives the intent through
            // onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        catch (Exception e) {
            // A failure while building or starting the intent is reported with its message instead
            // of crashing. Callers still finish this activity afterwards.
            showToast("进入直播课堂失败(990): " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        finish();
    }

    private void checkPermissions() {
        // When PermissionUtils reports no internet permission, the runtime request is skipped
        // altogether and the class is launched directly.
        if (!PermissionUtils.hasInternetPermission(this)) {
            Log.i("laucher", "no permission support");
            launchEduActivity();
            // Finishing right after starting the class removes this entry screen from the back
            // stack.
            finishActivity();
        } else {
            Log.i("laucher", "checkPermissions");

            String[] permissions = new String[] {
                    Permission.READ_PHONE_STATE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.RECORD_AUDIO,
                    Permission.CAMERA,
            };
            // The request runs asynchronously, and the granted or denied action below runs once
            // the user has answered, so nothing after start() may assume a result.
            AndPermission.with(this)
                    .permission(permissions)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Log.i("laucher", "checkPermissions Granted");

                            launchEduActivity();
                            finishActivity();
                        }
                    }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    Log.i("laucher", "checkPermissions Denied");

                    // A permission denied with don't-ask-again cannot be requested again from
                    // here, so the user is offered the system settings instead. This path does not
                    // finish the activity until a dialog button is pressed.
                    if (AndPermission.hasAlwaysDeniedPermission(EduEnterActivity.this, permissions)) {
                        showPermissionDeniedDialog(permissions);
                    }
                    else {
                        // Otherwise the denied permission names are joined with commas into the
                        // rationale text, and the screen closes without launching the class.
                        List<String> permissionNames = Permission.transformText(EduEnterActivity.this, permissions);
                        String msg = getString(R.string.lc_message_permission_rationale, TextUtils.join(",", permissionNames));
                        showToast(msg);
                        finishActivity();
                    }
                }
            }).start();
        }
    }

    public void showPermissionDeniedDialog(List<String> permissions) {
        List<String> permissionNames = Permission.transformText(this, permissions);
        // Two messages are prepared up front: the first is shown in the dialog, and the second
        // only if opening the settings screen throws.
        final String msg = getString(R.string.lc_message_permission_always_failed, TextUtils.join("\n", permissionNames));
        final String msg2 = getString(R.string.lc_message_permission_always_failed2, TextUtils.join("\n", permissionNames));
        final SettingService settingService = AndPermission.permissionSetting(this);
        CommonDialogView.Builder builder = new CommonDialogView.Builder(new DialogExt(this, R.style.lc_dialog_fullscreen_dim));
        builder.setContentLayout(R.layout.lc_dlg_common_2);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Opens the app's permission settings. Whatever happens, the finally block
                    // closes this activity, so the class is never launched from this dialog.
                    settingService.execute();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    showToast(msg2);
                }
                finally {
                    finishActivity();
                    // Reports the button click to the analytics SDK; it sits in finally so it also
                    // runs when the settings call throws.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tells AndPermission that the user declined going to the settings screen.
                    settingService.cancel();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    finishActivity();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }
        });
        // Only the two buttons, both of which finish the activity, can close the dialog; back
        // presses and outside taps do nothing.
        builder.setCancelable(false);
        builder.show();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
