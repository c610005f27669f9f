/*
 * Static helpers over the system notification service. get returns the manager and, on Android 8
 * and later, first makes sure the message channel exists, so anything posted with
 * MESSAGE_CHANNEL_ID has a channel to go to. isNotificationEnabled and goToNotificationSettings
 * let a screen check the app-wide switch and send the user to change it.
 */
package com.lorlanex.android.tiku.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notifications: the manager, with the message channel ("tiku_message_push_channel") that
 * the reminders and the kick-off notice post to, whether the user lets the app notify, and the
 * system page where the user turns it on.
 */
public class NotificationUtils {

    public static final String MESSAGE_CHANNEL_ID = "tiku_message_push_channel";

    public static NotificationManager get(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when it is missing, so settings the user changed on it are
        // not overwritten. High importance lets its notifications make sound and pop up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(MESSAGE_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(MESSAGE_CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    public static boolean isNotificationEnabled(Context context) {
        // This reflects the app-wide switch on every version, not the state of a single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void goToNotificationSettings(Context context) {
        Intent intent;
        // Android 8 and later open the app's own notification page directly. Older versions have
        // only the app-details page, which is reached through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
