/*
 * Implements the permission delegate for one activity. Each request method stores the caller's
 * listener in one shared field, then, on API 23 and up, asks the system only for the permissions
 * still denied, or calls onGranted at once when none are. The system's answer reaches
 * handleRequestPermissionsResult, which matches the request code and then either calls onGranted
 * or offers the denial to the listener, falling back to a toast or a settings dialog. Because the
 * listener field is shared, a newer request replaces the listener of one still waiting. Phone
 * calls keep the number so that a call permission granted with no listener can dial again.
 */
package com.lorlanex.android.platform.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlanex.android.platform.permission.R;
import com.lorlanex.android.platform.utils.DeviceUtils;
import com.lorlanex.android.platform.utils.ImageCaptureManager;
import com.lorlanex.android.platform.utils.IntentUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;

import java.util.ArrayList;

public class PermissionDelegateImpl implements PermissionDelegate {
    /**
     * Request codes matched in handleRequestPermissionsResult; they must differ from the host
     * activity's own codes.
     */
    public static final int REQUEST_CALL_PHONE = 4096;
    public static final int REQUEST_CAMERA = 4097;
    public static final int REQUEST_CALENDAR = 4113;
    public static final int REQUEST_STORAGE = 4114;
    /**
     * Listener of the latest request, read again when the asynchronous result arrives; when it is
     * null, a grant falls back to dialling for call phone.
     */
    OnPermissionAndDeniedGrantListener listener;
    /**
     * Created lazily by getImageCaptureManager or takePhoto, so both use one instance.
     */
    protected ImageCaptureManager captureManager;
    private Activity activity;
    /**
     * Kept for retryCallPhone, which dials this number after the call permission is granted when
     * no listener is set.
     */
    private String phoneNumber;


    public PermissionDelegateImpl(Activity activity) {
        this.activity = activity;
    }


    /**
     * 拨打电话
     */
    private void dialPhone(String phoneNumber) {
        // On API 23 and up, a missing runtime grant leads to a request; the result arrives through
        // handleRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DeviceUtils.requiresAppOpsCheck()) {
            // Reached below API 23, or once the runtime grant is present; on KitKat and up, where
            // DeviceUtils.requiresAppOpsCheck is true, the app-op mode is also checked, and
            // MODE_IGNORED leads to a runtime request while any other mode goes ahead.
            AppOpsManager aom = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int state = aom.checkOp("android:call_phone", Process.myUid(), activity.getPackageName());
            if (state == AppOpsManager.MODE_IGNORED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            } else {
                // With a listener, the listener decides what happens once the permission is
                // granted; without one, the saved number is dialled directly.
                if (listener != null) {
                    listener.onGranted();
                } else {
                    IntentUtils.callPhone(activity, phoneNumber);
                }
            }
        } else {
            if (listener != null) {
                listener.onGranted();
            } else {
                IntentUtils.callPhone(activity, phoneNumber);
            }
        }
    }


    /**
     * Used when the user denied but the system would still show a rationale; only call phone and
     * camera have a message, and other permissions show nothing.
     */
    private void showDeniedToast(String perm) {
        if (TextUtils.isEmpty(perm)) return;

        if (Manifest.permission.CALL_PHONE.equals(perm)) {
            ToastUtil.showToast(activity.getApplicationContext(), "关闭拨打电话权限将导致您无法拨打电话");
        } else if (Manifest.permission.CAMERA.equals(perm)) {
            ToastUtil.showToast(activity, "关闭拍照权限将导致您无法进行拍照");
        }

    }


    /**
     * 显示前往设置的对话框
     */
    private void showSettingsDialog(String message) {
        // Only the right button has a click action: it opens this app's settings page and then
        // dismisses the dialog.
        new CommonDialog.Builder(activity)
                .setTitle("提示")
                .setCancelable(true)
                .setTouchOutsideCancelable(true)
                .setMessage(message)
                .setLeftButton("取消", null)
                .setRightButton("确定", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, int which) {
                        IntentUtils.openAppSettings(activity);
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * 获取拍照管理者
     */
    @Override
    public ImageCaptureManager getImageCaptureManager() {
        // Returns the same cached instance that takePhoto uses, so the host works with the manager
        // that built the capture intent.
        if (captureManager == null) {
            captureManager = new ImageCaptureManager(activity);
        }
        return captureManager;
    }


    /**
     * 拍照
     */
    @Override
    public void takePhoto() {
        if (captureManager == null) {
            captureManager = new ImageCaptureManager(activity);
        }
        Intent dispatchTakePictureIntent = null;
        try {
            dispatchTakePictureIntent = captureManager.dispatchTakePictureIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The intent is null when building it threw, and then nothing is started; request code 1
        // identifies the capture result.
        if (dispatchTakePictureIntent != null) {
            activity.startActivityForResult(dispatchTakePictureIntent, 1);
        }
    }


    @Override
    public void requestStoragePermission(OnPermissionAndDeniedGrantListener listener) {
        // Stored before the check so that the asynchronous result can reach it later.
        this.listener = listener;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the storage permissions still missing are requested; for example, if read is
            // granted and write is not, the array holds just WRITE_EXTERNAL_STORAGE.
            ArrayList<String> deniedPermissions = PermissionUtil.getDeniedPermissions(activity, PermissionUtil.STORAGE_PERMISSIONS);
            if (deniedPermissions.isEmpty()) {
                if (this.listener != null) {
                    this.listener.onGranted();
                }
            } else {
                String[] deniedArray = new String[deniedPermissions.size()];
                deniedPermissions.toArray(deniedArray);
                ActivityCompat.requestPermissions(activity, deniedArray, REQUEST_STORAGE);
            }
        } else {
            // Below API 23 permissions are granted at install time, so success is reported
            // straight away.
            if (listener != null) {
                listener.onGranted();
            }
        }
    }


    @Override
    public void callPhone(OnPermissionAndDeniedGrantListener listener, String phoneNumber) {
        // The number is saved before the empty check, so a call with an empty number replaces the
        // saved number but keeps the previous listener.
        this.phoneNumber = phoneNumber;
        if (TextUtils.isEmpty(phoneNumber)) {
            Log.e("TAG", "PermissionDelegateImpl callPhoneBycheckPermission phoneNumber cannot be null:");
            return;
        }
        this.listener = listener;
        dialPhone(phoneNumber);
    }


    private void setListener(OnPermissionAndDeniedGrantListener listener) {
        this.listener = listener;
    }


    /**
     * 选择图片
     */
    @Override
    public void pickImage(Activity activity) {
        Intent intent;

        try {
            // The activity passed in starts the picker rather than the delegate's own; request
            // code 2 marks the pick result, and a failure to start, such as no app handling
            // ACTION_PICK, is only printed.
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求日历权限
     */
    @Override
    public void requestCalendarPermission(OnPermissionAndDeniedGrantListener listener) {
        this.listener = listener;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same flow as the storage request, but checks both calendar permissions and uses
            // REQUEST_CALENDAR.
            ArrayList<String> permissions = PermissionUtil.getDeniedPermissions(activity, PermissionUtil.CALENDAR_PERMISSIONS);
            if (permissions.isEmpty()) {
                if (this.listener != null) {
                    this.listener.onGranted();
                }
            } else {
                String[] deniedArray = new String[permissions.size()];
                permissions.toArray(deniedArray);
                ActivityCompat.requestPermissions(activity, deniedArray, REQUEST_CALENDAR);
            }
        } else {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    /**
     * Used when the user denied and the system no longer shows a rationale, so the settings page
     * is offered; only call phone and camera have a dialog, and any other permission shows
     * nothing.
     */
    protected void showDenyAgainDialog(String perm) {
        if (TextUtils.isEmpty(perm)) return;

        if (Manifest.permission.CALL_PHONE.equals(perm)) {
            showSettingsDialog(activity.getString(R.string.message_call_phone_deny_again));
        } else if (Manifest.permission.CAMERA.equals(perm)) {
            showSettingsDialog(activity.getString(R.string.message_take_phote_deny_again));
        } else if (Manifest.permission.WRITE_CALENDAR.equals(perm)) {
        }
    }


    /**
     * 照相机权限
     */
    @Override
    public void requestCameraPermission(PermissionDelegate.OnPermissionAndDeniedGrantListener listener) {
        this.listener = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The camera group also includes both storage permissions, so the requested array can
            // hold up to three entries.
            ArrayList<String> permissions = PermissionUtil.getDeniedPermissions(activity, PermissionUtil.CAMERA_PERMISSIONS);
            if (permissions.isEmpty()) {
                if (this.listener != null) {
                    this.listener.onGranted();
                }
            } else {
                String[] deniedArray = new String[permissions.size()];
                permissions.toArray(deniedArray);
                ActivityCompat.requestPermissions(activity, deniedArray, REQUEST_CAMERA);
            }
        } else {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }


    @Override
    public boolean handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean result = true;

        // Each code maps to the one permission whose messages are shown; the rationale is
        // checked on the permission that was denied.
        if (requestCode == REQUEST_CALL_PHONE) {
            handlePermissionResult(permissions, grantResults, Manifest.permission.CALL_PHONE);
        } else if (requestCode == REQUEST_CAMERA) {
            handlePermissionResult(permissions, grantResults, Manifest.permission.CAMERA);
        } else if (requestCode == REQUEST_CALENDAR) {
            handlePermissionResult(permissions, grantResults, Manifest.permission.WRITE_CALENDAR);
        } else if (requestCode == REQUEST_STORAGE) {
            handlePermissionResult(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // Unknown codes return false and leave the listener untouched.
            result = false;
        }

        return result;
    }

    private void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults, String permission) {
        // Every result must be granted, so for a multi-permission request any denial counts, and
        // the rationale is checked on the first denied permission; an empty array counts as denied.
        if (PermissionUtil.allGranted(grantResults)) {
            if (listener != null) {
                listener.onGranted();
            } else {
                // With no listener, a grant retries the dial, which only acts for CALL_PHONE;
                // grants for other permissions have no further effect.
                retryCallPhone(permission);
            }
        } else {
            // Falls back to the request's main permission when the denied index lies beyond the
            // permissions array.
            String deniedPermission = permission;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (i < permissions.length) {
                        deniedPermission = permissions[i];
                    }
                    break;
                }
            }
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission);
            boolean handled = false;
            if (listener != null) {
                handled = listener.handleDenied(showRationale);
            }
            // The default feedback names the request's main permission, not the denied one: a
            // camera request where only storage was denied still shows the camera message.
            if (!handled) {
                if (showRationale) {
                    showDeniedToast(permission);
                } else {
                    showDenyAgainDialog(permission);
                }
            }
        }
    }

    protected void retryCallPhone(String perm) {
        // Runs dialPhone again, which checks the grant and the app-op mode once more before
        // dialling.
        if (TextUtils.isEmpty(perm)) return;

        if (Manifest.permission.CALL_PHONE.equals(perm)) {
            dialPhone(phoneNumber);
        }
    }

    public OnPermissionAndDeniedGrantListener getListener() {
        return listener;
    }

}
