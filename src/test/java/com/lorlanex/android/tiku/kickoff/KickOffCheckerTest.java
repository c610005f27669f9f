/*
 * Saves a logged-in user, has the fake account server answer the sec-token check with doKick set,
 * starts KickOffChecker and waits for a broadcast. It then checks that the request carried this
 * device's id, that the user is logged out, and that the broadcast targets KickOffReceiver with
 * the server's message. stopChecking runs after each test so the checker does not keep running
 * into the next one.
 */
package com.lorlanex.android.tiku.kickoff;

import static com.lorlanex.android.tiku.kickoff.KickOffCheckerKt.CHECK_INTERVAL_MS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorlanex.android.account.FakeAccountServer;
import com.sylera.user.response.UserResponseRes;
import com.lorlanex.android.did.HqDid;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class KickOffCheckerTest {
    @Rule
    public FakeAccountServer server = new FakeAccountServer();

    @After
    public void stopChecking() {
        KickOffChecker.getInstance().stop();
    }

    @Test
    public void whenTheServerSaysKickTheUserIsLoggedOutAndTheReceiverIsTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserResponseRes.UserResponseData login = new UserResponseRes.UserResponseData();
        login.uid = 7;
        login.token = "tk7";
        login.secToken = "sec7";
        // Saved first so the checker finds a logged-in user to verify; the test later expects that
        // user to be logged out.
        UserHelper.saveUser(app, UserHelper.convertUserResponseToUser(login));
        server.reply("/sec/v1/authSecToken", "{\"rCode\":1,\"data\":{\"doKick\":1,\"msginfo\":"
                + "{\"msg\":\"Signed in on another phone\",\"msgopt\":[]}}}");

        // the phone has been up longer than one interval, so the first check runs at once
        ShadowSystemClock.advanceBy(Duration.ofMillis(CHECK_INTERVAL_MS));
        shadowOf(app).clearBroadcastIntents(); // the app's start sent its own (MiPush's answer)
        // Started only after the clock is advanced and old broadcasts are cleared, so the first
        // broadcast seen is the checker's.
        KickOffChecker.getInstance().start(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Waits at most about five seconds (100 passes of 50 ms) for a broadcast; this loop does
        // not idle the main looper.
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertTrue(server.lastRequest("/sec/v1/authSecToken").contains("\"deviceId\":\"" + HqDid.getInstance().getDid(app) + "\""));
        assertFalse(UserHelper.isLogined(app));
        assertEquals(KickOffReceiver.class.getName(), sent.get(0).getComponent().getClassName());
        assertTrue(sent.get(0).getStringExtra("kick_out_msg").contains("Signed in on another phone"));
    }
}
