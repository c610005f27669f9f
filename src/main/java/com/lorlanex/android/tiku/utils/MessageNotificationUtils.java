/*
 * Keeps one download-progress notification under a fixed id, through a single process-wide
 * instance. showDownloadNotification must come first: it builds the Notification.Builder that
 * updateProgress reuses. cancelNotification drops that builder, so progress calls made before the
 * show or after the cancel do nothing. On Android 8 and later, the channel is created before the
 * builder is bound to it.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lorlanex.android.tiku.R;

/**
 * The download notification of the app upgrade: shown when the download starts, its progress bar
 * moved as it goes, and cancelled when it ends.
 */
public class MessageNotificationUtils {
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Made once by get and kept for the life of the process; it holds only the application
     * context.
     */
    private static MessageNotificationUtils sInstance;

    private final Context context;
    private final NotificationManager manager;
    /**
     * Null before the first show and after a cancel; updateProgress checks for that.
     */
    private Notification.Builder builder;

    private MessageNotificationUtils(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized MessageNotificationUtils get(Context context) {
        if (sInstance == null) {
            sInstance = new MessageNotificationUtils(context);
        }
        return sInstance;
    }

    public void showDownloadNotification(String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the channel's notifications silent, which suits frequent
            // progress updates.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void updateProgress(int progress) {
        if (builder == null) {
            return;
        }
        // Expects a value from 0 to 100: 45 fills the bar to 45 and shows "45%". Notifying under
        // the same id replaces the earlier notification rather than adding one.
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotification() {
        manager.cancel(NOTIFICATION_ID);
        builder = null;
    }
}
