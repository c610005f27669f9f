/*
 * Handles the kick-out broadcast by parsing its JSON payload into a MsgInfo. It then shows a
 * dialog over the top activity, or posts a system notification that relaunches the app when there
 * is no activity or the dialog throws. After either path it stops KickOffChecker. A dialog button
 * logs the user out by switching metrics to guest and posting a logout LogicMessage on EventBus,
 * then opens the message's URL or restarts at home.
 */
package com.lorlanex.android.tiku.kickoff;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.google.gson.Gson;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.ui.widget.MsgInfoDialogWrapper;
import com.lorlanex.android.platform.metrics.AppMetrics;
import com.lorlanex.android.platform.utils.ActivitiesStack;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

public class KickOffReceiver extends BroadcastReceiver {
    /**
     * The id is fixed, so a later kick notification replaces an earlier one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 99;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if ("zaltenex.intent.action_KICK_OUT".equals(action)) {
            //接收到被踢消息
            String kickOutMsg = intent.getStringExtra("kick_out_msg");
            MsgInfo info = null;
            // A malformed payload is logged and leaves info null, and so does a missing extra. The
            // early return then skips both the message and the KickOffChecker stop.
            try {
                Gson gson = new Gson();
                info = gson.fromJson(kickOutMsg, MsgInfo.class);
            } catch (Exception e) {
                YLog.error(this, "analyzeKickDialog: ", e);
            }
            if (info == null) {
                return;
            }
            // The dialog needs a live activity. Without one, or if the dialog throws, the message
            // goes out as a notification instead.
            Activity activity = ActivitiesStack.getInstance().getTopActivity();
            if (activity != null) {
                try {
                    showKickDialog(activity, info);
                } catch (Exception e) {
                    showKickNotification(context, info.msg);
                }
            } else {
                showKickNotification(context, info.msg);
            }

            //关闭被踢
            KickOffChecker.getInstance().stop();
        }
    }

    private void showKickDialog(Activity activity, MsgInfo info) {
        if (activity != null) {
            MsgInfoDialogWrapper dialogWrapper = new MsgInfoDialogWrapper(activity);
            // Both handlers log out before they navigate. A non-empty URL opens in the browse page
            // and leaves the open activities in place. Otherwise all activities are finished and
            // home is started from the application context.
            dialogWrapper.setClickListener(new MsgInfoDialogWrapper.DialogWrapperClickListener() {
                @Override
                public void onDialogClickWithUrl(String url) {
                    logoutUser(activity);
                    if (!TextUtils.isEmpty(url)) {
                        BrowseActivity.start(activity.getApplicationContext(), url);
                    } else {
                        TikuApp.getInstance().finishAllActivities();
                        HomeActivity.start(activity.getApplicationContext());
                    }
                }

                @Override
                public void onDefaultDialogHandler() {
                    logoutUser(activity);
                    TikuApp.getInstance().finishAllActivities();
                    HomeActivity.start(activity.getApplicationContext());
                }
            });
            dialogWrapper.showMsgInfoDialog(info);
        }
    }

    private void logoutUser(Context mContext) {
        // Switches metrics to this device's guest id, then posts ON_LOGOT so EventBus subscribers
        // can react to the logout.
        AppMetrics.getInstance().enterAsGuest(Constants.getGuestId(mContext));
        // 发送退出广播
        LogicMessage message = LogicMessage.obtain(LogicType.ON_LOGOT);
        EventBus.getDefault().post(message);
    }

    /**
     * 系统通知栏
     * @param context 上下文
     **/
    private void showKickNotification(Context context, String msg) {
        // 更新通知栏
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A tap opens the app's own launch activity, which is looked up through the package
        // manager.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // hook启动应用的点击事件
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // hook上面生成的pendingIntent
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        // Defaults of -1 enable sound, vibration and lights, and priority 2 is the maximum. The
        // full-screen intent lets the message appear at once, and auto-cancel removes the
        // notification when it is tapped.
        Notification notification = new NotificationCompat.Builder(context, "tiku_message_push_channel")
                .setDefaults(-1)
                .setContentTitle(context.getString(R.string.tiku_app_name))
                .setContentText(msg)
                .setPriority(2)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setOngoing(false)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher).build();

        notificationManager.notify(KickOffReceiver.NOTIFICATION_ID, notification);
        PushAutoTrackHelper.onNotify(notificationManager, KickOffReceiver.NOTIFICATION_ID, notification);
    }
}
