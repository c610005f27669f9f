/*
 * Starts system screens, a phone call and this app's settings details, adding
 * FLAG_ACTIVITY_NEW_TASK whenever the context is no activity.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Starts the system screens the app hands over to: the dialler and the app's settings.
 */
public class IntentUtils {

    /** Calls the number; from a context that is no activity the call starts in a new task. */
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_CALL dials at once rather than only showing the number; without the CALL_PHONE
        // permission, startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context outside any activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the system's details screen of this app, where its permissions are switched. */
    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        openAppDetailSettings(context);
    }
}
