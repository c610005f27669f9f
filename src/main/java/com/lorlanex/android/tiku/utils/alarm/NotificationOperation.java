/*
 * Posts a high-priority notification whose tap sends a broadcast to NotificationClickReceiver
 * carrying a caller-supplied Serializable payload. The action string decides how the receiver
 * reacts, and the receiver responds only to its reminder action. Title and text appear both in the
 * standard notification and in a custom heads-up layout.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class NotificationOperation {

    public static final String EXTRA_PRIVATE_INFOS = "extra_private_infos";
    /**
     * Fixed notification ID, so each showNotification call replaces the notification posted before
     * it instead of adding another.
     */
    private static final int TNID = 1003; // 通知ID

    private static NotificationManager getNm(Context context) {
        return NotificationUtils.get(context);
    }

    /**
     * 展示一条自定义布局的通知
     *
     * @param privateInfos 随点击广播携带的私有消息
     */
    public static void showNotification(Context context, String title, String text, Serializable privateInfos, @Nonnull String action) {
        NotificationManager nm = getNm(context);
        // On Android 8 and later the notification appears only if a channel with this ID exists.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                "tiku_message_push_channel");

        // 给通知栏增加点击意图
        // 处理点击事件
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(action);
        Bundle serializableBundle = new Bundle();
        Log.e("TAG", "NotificationOperation showNotification serializableBundle: " + privateInfos);
        // Stored under EXTRA_PRIVATE_INFOS; a null payload is stored as null.
        serializableBundle.putSerializable(EXTRA_PRIVATE_INFOS, privateInfos);
        intent.putExtras(serializableBundle);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // For the same action, request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
        // and replaces its extras with this call's payload.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int bigLayout = R.layout.notification_custom_headerup_layout;
        // This custom view is used only for the heads-up popup; the collapsed notification shows
        // the standard title and text.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), bigLayout);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_content, text);

        Notification notification = mBuilder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomHeadsUpContentView(remoteViews)
                .setContentText(text) // 设置通知内容
                .setContentIntent(pIntent) // 给通知设置点击事件
                .build();
        // 点击通知后自动清除通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(TNID, notification);
        PushAutoTrackHelper.onNotify(nm, TNID, notification);
    }
}
