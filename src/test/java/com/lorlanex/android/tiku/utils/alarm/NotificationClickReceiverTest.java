/*
 * Checks that the notification receiver, given the day-exercise reminder action, starts the app's
 * starter screen and then the home screen on its first tab, and that an unrelated action starts
 * nothing. The test reads Robolectric's record of started activities, so it first empties that
 * record and then pops the receiver's intents newest first.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.activity.AppStarterActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    /** A tap on the day-exercise reminder, while the app has a screen open, goes through the starter to the home's first tab. */
    @Test
    public void reminderClickWhileAppIsOpenGoesThroughStarterToHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TikuApp);
        // A resumed plain activity puts the app in the foreground for the receiver's check.
        Robolectric.buildActivity(Activity.class).setup();
        ShadowApplication shadowApp = shadowOf(app);
        // Empties the record so the setup's own start is not mistaken for one of the receiver's.
        shadowApp.clearNextStartedActivities();

        new NotificationClickReceiver().onReceive(app,
                new Intent(app.getPackageName() + ".DAY_EXERCISE_DAKA_REMIND"));

        // the last started is on top: the home, over the starter
        Intent top = shadowApp.getNextStartedActivity();
        Intent below = shadowApp.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), top.getComponent().getClassName());
        // -1 is only the fallback, so reading 0 proves the extra was set to the first tab.
        assertEquals(0, top.getIntExtra("extra_tab", -1));
        assertEquals(AppStarterActivity.class.getName(), below.getComponent().getClassName());

        new NotificationClickReceiver().onReceive(app, new Intent("other.ACTION"));
        // null means the record is empty, so the other action started nothing.
        assertNull(shadowApp.getNextStartedActivity());
    }
}
