/*
 * Answers permission questions through the platform's checks; each call asks the system anew, so a
 * grant or a revoke shows on the next call.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // True only for PERMISSION_GRANTED; a denied permission comes back false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may draw windows over other apps (the edu class's small live window). */
    public static boolean canDrawOverlays(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }

    public static boolean hasInternetPermission(Context context) {
        return hasPermission(context, android.Manifest.permission.INTERNET);
    }
}
