/*
 * Declares what an activity can hand off to a delegate: calendar, storage and camera permission
 * requests, phone calls, photo capture and image picking, with outcomes sent to a two-method
 * listener.
 */
package com.lorlanex.android.platform.utils.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.ImageCaptureManager;

/**
 * Permission requests for one activity; results come back through handleRequestPermissionsResult,
 * which the host activity must forward.
 */
public interface PermissionDelegate {

    /**
     * 请求日历权限
     */
    void requestCalendarPermission(OnPermissionAndDeniedGrantListener listener);


    void callPhone(OnPermissionAndDeniedGrantListener listener, String phoneNumber);


    void requestStoragePermission(OnPermissionAndDeniedGrantListener listener);


    void requestCameraPermission(OnPermissionAndDeniedGrantListener listener);


    void takePhoto();


    /**
     * Returns whether the request code was one of the delegate's, so the host can fall back to its
     * own handling otherwise.
     */
    boolean handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);


    void pickImage(Activity activity);


    ImageCaptureManager getImageCaptureManager();

    /**
     * 权限监听
     */
    interface OnPermissionAndDeniedGrantListener {
        void onGranted();

        /**
         * Returns true when the listener has dealt with the denial itself; showRationale is the
         * system's rationale flag for the denied permission.
         */
        boolean handleDenied(Boolean showRationale);
    }
}
