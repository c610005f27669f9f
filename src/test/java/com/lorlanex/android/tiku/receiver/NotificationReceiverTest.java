/*
 * Calls the day exercise receiver directly with its action, then reads the posted notification and
 * the next alarm from Robolectric's shadows to check the reminder and its repeat.
 */
package com.lorlanex.android.tiku.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The day exercise reminder's alarm: it shows the reminder and sets itself again for the next day. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void theAlarmShowsTheReminderAndComesBackTomorrow() {
        Context app = RuntimeEnvironment.getApplication();
        // Taken before onReceive, so the alarm window below is measured from a moment no later
        // than the scheduling.
        long before = System.currentTimeMillis();

        // The action is the package name plus .DAY_EXERCISE_NOTIFICATION, and onReceive is called
        // directly rather than through a broadcast.
        new NotificationReceiver().onReceive(app,
                new Intent(app, NotificationReceiver.class).setAction(app.getPackageName() + ".DAY_EXERCISE_NOTIFICATION"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1003, the id the receiver posts it with.
        Notification notification = shadowOf(manager).getNotification(1003);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.tikuapp_day_exercise_remind_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        // The same minute of the next day.
        assertTrue(alarm.getTriggerAtMs() > before + 23 * 60 * 60 * 1000L);
        // For example, if before is 08:00:30 and the alarm is set for 08:00:00 the next day, it
        // lies 23 h 59 min 30 s ahead, inside (23 h, 24 h].
        assertTrue(alarm.getTriggerAtMs() <= before + 24 * 60 * 60 * 1000L);
    }
}
