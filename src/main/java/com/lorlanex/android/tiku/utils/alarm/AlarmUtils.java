/*
 * Schedules and cancels the daily-exercise reminder alarm, which fires a broadcast to
 * NotificationReceiver at a chosen wall-clock time. Every method builds the same PendingIntent
 * (request code 0, same action, same receiver), so cancelAlarm matches and removes whatever
 * createAlarm or createDayExerciseAlarm registered. createDayExerciseAlarm only picks a time two
 * minutes ahead and passes it to createAlarm.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lorlanex.android.tiku.receiver.NotificationReceiver;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import java.util.Calendar;

/**
 * 提醒闹钟的创建
 */
public class AlarmUtils {

    /**
     * Delivery window in ms passed to setWindow: the system may fire the alarm anywhere within 10
     * seconds after the start time.
     */
    private static final int DELAYTIME = 10 * 1000;

    // 1D
    private static final int INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * 取消闹钟提醒
     */
    public static void cancelAlarm(Context context) {
        Log.e("TAG", "AlarmUtils cancelAlarm:");
        YLog.info(AlarmUtils.class, "cancel Alarm remind ");
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(context.getPackageName() + ".DAY_EXERCISE_NOTIFICATION");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 0);
        // Must be built exactly as in createAlarm, since AlarmManager.cancel removes only alarms
        // whose PendingIntent matches this action, component and request code.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(sender, context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * 创建N点的闹钟
     */
    public static void createAlarm(Context context, int hourOfDay, int minute) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(context.getPackageName() + ".DAY_EXERCISE_NOTIFICATION");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 0);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(sender, context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Today at the requested hour and minute, with seconds and milliseconds cleared.
        long startTime = calendar.getTimeInMillis();
        // 如果闹钟时间比现在还靠前，那么就推后一天
        if (startTime < System.currentTimeMillis()) {
            // Moves a time that has already passed to tomorrow, e.g. asking for 08:00 at 09:30
            // gives 08:00 the next day, so a past time never fires at once.
            startTime += INTERVAL;
        }
        long currentTime = System.currentTimeMillis();
        YLog.info(AlarmUtils.class, "start time is " + startTime + " and currentTime is " + currentTime);
        Log.e("TAG", "AlarmUtils createAlarm:" + startTime);

        // On KitKat and later a single alarm is set within a 10-second window; earlier versions
        // get an alarm that repeats every INTERVAL, one day.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, startTime, DELAYTIME, sender);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, INTERVAL, sender);
        }
    }

    /**
     * 创建每日一练的闹钟
     */
    public static void createDayExerciseAlarm(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // 闹钟时间设为距现在两分钟之后
        createAlarm(context, hourOfDay, minute + 2);
    }
}
