/*
 * Passes every broadcast to the analytics hook first, then ignores any whose action is not the
 * package name plus ".DAY_EXERCISE_NOTIFICATION".
 */
package com.lorlanex.android.tiku.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.alarm.AlarmUtils;
import com.lorlanex.android.tiku.utils.alarm.NotificationOperation;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Calendar;

/**
 * The day exercise reminder's alarm (AlarmUtils): shows the reminder, whose tap the
 * NotificationClickReceiver handles, and sets the alarm again for the same time the next day,
 * since the alarm fires once.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (!(context.getPackageName() + ".DAY_EXERCISE_NOTIFICATION").equals(intent.getAction())) {
            return;
        }
        // The notification is given the package name plus ".DAY_EXERCISE_DAKA_REMIND" as its
        // action.
        NotificationOperation.showNotification(context, context.getString(R.string.tikuapp_day_exercise_remind_title),
                context.getString(R.string.tikuapp_day_exercise_remind_text), null,
                context.getPackageName() + ".DAY_EXERCISE_DAKA_REMIND");
        // The next alarm takes the hour and minute at the moment this runs, so the reminder keeps
        // the time at which it fired; for example, firing at 20:00 schedules 20:00 again.
        Calendar now = Calendar.getInstance();
        AlarmUtils.createAlarm(context, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }
}
