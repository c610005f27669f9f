/*
 * Handles taps on the daily check-in reminder notification, acting only on the package-prefixed
 * DAY_EXERCISE_DAKA_REMIND action and ignoring any other. When the app is reported alive it opens
 * HomeActivity on its first tab with AppStarterActivity beneath it; otherwise it starts the app's
 * launcher activity and forwards the broadcast's extras, including any payload
 * NotificationOperation attached.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.activity.AppStarterActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

/**
 * 广播接收点击通知栏
 */

public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String EXTRA_PRIVATE_INFOS = "extra_private_infos";

    /**
     * 打开App
     */
    private void launchApp(Context context, Intent intent) {
        // Starts the launcher entry point; NEW_TASK is needed because a receiver's context has no
        // activity task to join.
        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Passes the whole broadcast extras bundle along so the launched activity can read the
        // notification payload.
        appIntent.putExtra("zaltenex.intent.extra.LAUNCH_BUNDLE",
                intent.getExtras());
        context.startActivity(appIntent);
    }


    /**
     * 处理每日一练打卡提醒通知的点击
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if ((context.getPackageName() + ".DAY_EXERCISE_DAKA_REMIND")
                .equals(intent.getAction())) {
            // 应用存活时经启动页进入首页
            if (AppUtils.isAppAlive(context)) {
                YLog.info(NotificationClickReceiver.class, "app is alive========");
                Intent firstIntent = new Intent(context, AppStarterActivity.class);
                firstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent startIntent = new Intent(context, HomeActivity.class);
                startIntent.putExtra("extra_tab", 0);
                // Starting both together builds a back stack: HomeActivity is shown on top and
                // Back returns to AppStarterActivity.
                Intent[] mIntents = {firstIntent, startIntent};
                context.startActivities(mIntents);
            } else {
                YLog.info(NotificationClickReceiver.class, "app is not alive**********");
                launchApp(context, intent);
            }
        }
    }
}
