/*
 * Runs the runtime-permission flow for placing a phone call and for taking a photo, on top of
 * BaseActivity. checkPermissionAndCallPhone and checkCameraPermission either go ahead at once when
 * the permission is held or request it with codes 4096 and 4097. onRequestPermissionsResult maps
 * those codes back to a permission, and handlePermissionResult sends the answer to the stored
 * listener, to a toast, or to a dialog that opens the app's settings page. phoneNumber and
 * permissionListener carry state from the request to its later result, so they are set before the
 * request is made.
 */
package com.lorlanex.android.platform;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlanex.android.platform.utils.DeviceUtils;
import com.lorlanex.android.platform.utils.ImageCaptureManager;
import com.lorlanex.android.platform.utils.IntentUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;

/**
 * 拨打电话、拍照的权限处理
 * 1、拨打电话或拍照权限被关闭且不再提示时，弹出提示将权限引导至设置页面重新打开权限
 **/
public abstract class AppBasePermissionivity extends BaseActivity {
    /**
     * Created on the first takePhoto call and reused after that; it is protected so subclasses
     * work with the same instance.
     */
    protected ImageCaptureManager imageCaptureManager;
    /**
     * Last number passed to checkPermissionAndCallPhone, stored even when empty;
     * onPermissionGranted dials it again once CALL_PHONE is granted.
     */
    private String phoneNumber;
    /**
     * Shared by the camera and phone flows and cleared once a camera request is answered. Once
     * set, grants go to onGrant() instead of the default handling, which includes the direct call
     * in dialPhoneNumber.
     */
    OnPermissonAndDeniedGrantListener permissionListener;

    /**
     * Offers the settings page when a permission can no longer be requested in the app: the right
     * button opens the app detail settings and then dismisses the dialog, while the left button
     * has no listener.
     */
    private void showPermissionDeniedDialog(String message) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setTouchOutsideCancelable(true);
        builder.setMessage(message);
        builder.setLeftButton("取消", null);
        builder.setRightButton("确定", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick(CommonDialog dialog, int whichButton) {
                IntentUtils.openAppDetailSettings(AppBasePermissionivity.this);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Grants at once below API 23 or when CAMERA is already held, clearing the listener first so
     * later results do not reuse it. Otherwise the listener is kept for
     * onRequestPermissionsResult, which calls it and then clears it. With a null listener an
     * immediate grant does nothing, and a grant that arrives later falls to onPermissionGranted.
     */
    public void checkCameraPermission(OnPermissonAndDeniedGrantListener listener) {
        permissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // 4097 is the request code that onRequestPermissionsResult maps back to CAMERA.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        4097);
                return;
            }
        }
        permissionListener = null;
        if (listener != null) {
            listener.onGrant();
        }
    }

    /**
     * 拨打电话(流程：权限判断——》判断拨打电话是否被系统禁止——》交给OnPermissonAndDeniedGrantListener处理或直接拨打)
     */
    protected void checkPermissionAndCallPhone(String phoneNumber) {
        // Stored before the empty check, so an empty number also replaces the last one, and
        // onPermissionGranted then skips dialing again.
        this.phoneNumber = phoneNumber;
        if (TextUtils.isEmpty(phoneNumber)) {
            Log.e("TAG", "AppBasePermissionivity checkPermissionAndCallPhone phoneNumber cannot be empty!");
            return;
        }
        dialPhoneNumber(phoneNumber);
    }

    /**
     * Requests CALL_PHONE when it is missing, and the answer comes back under request code 4096.
     * Once the permission is held and the op check passes, the grant goes to permissionListener if
     * one is set, otherwise IntentUtils.callPhone dials.
     */
    private void dialPhoneNumber(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        4096);
                return;
            }
        }
        // When DeviceUtils.isXiaomi() holds, the runtime permission can read as granted while the
        // calling app-op is MODE_IGNORED. The op is checked too, and if ignored the user is
        // pointed to the settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DeviceUtils.isXiaomi()) {//检测拨打电话是否被系统禁止
                AppOpsManager ops = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // The op is checked for this app's own uid and package. Only MODE_IGNORED stops
                // the call here; any other mode falls through to dialing.
                int callPhoneMode = ops.checkOp(AppOpsManager.OPSTR_CALL_PHONE, android.os.Process.myUid(), getPackageName());
                if (callPhoneMode == AppOpsManager.MODE_IGNORED) {//1-被小米禁止
                    // Shows the same settings dialog used when CALL_PHONE was refused for good.
                    onPermissionDeniedAgain(Manifest.permission.CALL_PHONE);
                    return;
                }
            }
        }
        if (permissionListener != null) {
            permissionListener.onGrant();
        } else {
            IntentUtils.callPhone(this, phoneNumber);
        }
    }

    /**
     * 权限已授权且没有设置监听时的处理
     */
    protected void onPermissionGranted(String permission) {
        // Empty or unknown permission names are ignored, and CAMERA needs no action here.
        if (TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {//拨打电话权限已开启，重作拨打电话的逻辑
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Re-runs the whole check, so an app-op that is still ignored points the user to
                // the settings page instead of calling.
                checkPermissionAndCallPhone(phoneNumber);
            }
        } else if (Manifest.permission.CAMERA.equals(permission)) {//拍照权限已开启，不做处理

        }
    }

    /**
     * Reached when a denial comes back without a rationale to show, and for CALL_PHONE also when
     * the app-op is ignored; it shows the settings dialog with the matching string resource.
     */
    protected void onPermissionDeniedAgain(String permission) {
        if (TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            showPermissionDeniedDialog(getString(R.string.message_call_phone_deny_again));
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            showPermissionDeniedDialog(getString(R.string.message_take_phote_deny_again));
        }

    }

    /**
     * Used for a denial the user can still revisit, unless the listener's onDenied returned true.
     */
    private void showPermissionDeniedToast(String permission) {
        if (TextUtils.isEmpty(permission)) return;
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            ToastUtil.showToast(getApplicationContext(), "关闭拨打电话权限将导致您无法拨打电话");
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            ToastUtil.showToast(getApplicationContext(), "关闭拍照权限将导致您无法进行拍照");
        }
    }

    /**
     * Only the first entry of grantResults is read, because each request here asks for a single
     * permission; an empty array counts as not granted and goes on to the rationale check.
     */
    private void handlePermissionResult(int[] grantResults, String permission) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限已授权
            if (permissionListener != null) {
                permissionListener.onGrant();
            } else {
                onPermissionGranted(permission);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {//权限被拒绝，用户未选择"不再提示"
            // onDenied returning true means the listener has handled the denial and the toast is
            // skipped; with no listener the toast is always shown.
            if (permissionListener == null || !permissionListener.onDenied()) {
                showPermissionDeniedToast(permission);
            }
        } else {//权限被拒绝，用户选择了“不再提示”
            onPermissionDeniedAgain(permission);
        }
    }

    /**
     * Request codes 4096 and 4097 match the ones used in dialPhoneNumber and
     * checkCameraPermission, and all other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4096) {
            handlePermissionResult(grantResults, Manifest.permission.CALL_PHONE);
        } else if (requestCode == 4097) {
            handlePermissionResult(grantResults, Manifest.permission.CAMERA);
            // Cleared after the camera result so that a later phone flow does not fire the camera
            // listener.
            permissionListener = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        if (imageCaptureManager == null) {
            imageCaptureManager = new ImageCaptureManager(this);
        }
        // createTakePictureIntent may throw or return null; in both cases no activity is started
        // and the error is only printed.
        Intent takePictureIntent = null;
        try {
            takePictureIntent = imageCaptureManager.createTakePictureIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (takePictureIntent == null) {
            return;
        }
        // The result comes back to onActivityResult under request code 1.
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * onGrant runs when the permission is held or granted. onDenied runs on a denial that can
     * still be retried, and returning true suppresses the default toast.
     */
    public interface OnPermissonAndDeniedGrantListener {
        void onGrant();

        boolean onDenied();
    }
}
