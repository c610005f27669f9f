/*
 * Feeds KickOffReceiver a kick-out intent whose extra is a JSON message with one option, in two
 * situations. With an activity open, the receiver shows a CommonDialog with the message, and its
 * left button finishes that activity and starts HomeActivity. With no activity open, it posts a
 * notification whose text is the message.
 */
package com.lorlanex.android.tiku.kickoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KickOffReceiverTest {
    /**
     * msg is the text both tests expect to see; msgopt gives a single option with an empty url.
     */
    private static final String KICKED = "{\"msg\":\"Signed in on another phone\",\"msgopt\":[{\"opt\":\"OK\",\"url\":\"\"}]}";

    private static Intent kick() {
        return new Intent("zaltenex.intent.action_KICK_OUT").putExtra("kick_out_msg", KICKED);
    }

    @Test
    public void theKickIsShownOnTheOpenScreenAndConfirmingItRestartsAtHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Built and set up before onReceive so the receiver has an open screen to show the dialog
        // on.
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        new KickOffReceiver().onReceive(app, kick());

        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Signed in on another phone",
                ((TextView) dialog.findViewById(R.id.common_dialog_tv_message)).getText().toString());
        dialog.findViewById(R.id.comment_dialog_left_button).performClick();
        // Idles the main looper so work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(open.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoScreenOpenTheKickIsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // No activity is built in this test, so the receiver takes the notification path.
        new KickOffReceiver().onReceive(app, kick());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Signed in on another phone",
                shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
