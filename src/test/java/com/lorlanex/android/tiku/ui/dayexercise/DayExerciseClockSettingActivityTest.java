/*
 * Runs DayExerciseClockSettingActivity under Robolectric and checks its static helpers on the
 * application context. shouldShow turns false once the screen has been opened, and getClockSetting
 * follows the reminder switch: the off literal, then 20:00, then the off literal again. After each
 * click, the shadow AlarmManager shows whether an alarm is scheduled.
 */
package com.lorlanex.android.tiku.ui.dayexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day exercise reminder: shown once, and its switch sets and cancels the daily alarm. */
@RunWith(RobolectricTestRunner.class)
public class DayExerciseClockSettingActivityTest {

    @Test
    public void theSwitchSetsAndCancelsTheReminder() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Robolectric gives each test a new application with no saved state, so the reminder is
        // due before the screen first opens.
        assertTrue(DayExerciseClockSettingActivity.shouldShow(app));

        DayExerciseClockSettingActivity activity = Robolectric.buildActivity(DayExerciseClockSettingActivity.class).setup().get();
        assertFalse(DayExerciseClockSettingActivity.shouldShow(app));
        assertEquals("关闭", DayExerciseClockSettingActivity.getClockSetting(app));

        // The first click turns the reminder on at 20:00 and schedules an alarm; the second turns
        // it off and leaves no alarm scheduled.
        activity.findViewById(R.id.switch_remind).performClick();
        assertEquals("20:00", DayExerciseClockSettingActivity.getClockSetting(app));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        activity.findViewById(R.id.switch_remind).performClick();
        assertEquals("关闭", DayExerciseClockSettingActivity.getClockSetting(app));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
