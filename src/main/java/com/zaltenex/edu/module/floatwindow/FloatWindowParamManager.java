/*
 * Provides the float window's fixed 160 by 90 size, a 16:9 ratio, and checks for or asks for the
 * permission to draw over other apps.
 */
package com.zaltenex.edu.module.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The small live window's size (dp) and the overlay permission it needs to float over other apps.
 */
public class FloatWindowParamManager {
    public static final float FLOAT_WIDTH = 160f;
    public static final float FLOAT_HEIGHT = 90f;

    public static boolean hasFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system page where the user lets this app draw over others. */
    public static void openOverlayPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that is not an Activity requires a new task, and the
        // context passed here may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
