/*
 * Delivers two new intents to a running push page screen: one whose url uses https is loaded into
 * the web view, and one whose url uses ftp is refused with a toast and ends the screen.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushH5ActivityTest {

    @Test
    public void pushedPageLoadsItsAddressAndRefusesOthers() {
        ActivityController<PushH5Activity> controller = Robolectric.buildActivity(PushH5Activity.class).setup();
        PushH5Activity activity = controller.get();

        // Sent through newIntent to an already set-up screen, so the url must be taken from the
        // new intent.
        controller.newIntent(new Intent().putExtra("url", "https://m.portal.example/push/1"));
        // Idling runs any main-looper work the load posts before the web view's last url is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.portal.example/push/1", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The ftp scheme is refused; the toast and the finish are checked without idling, so both
        // follow directly from the newIntent call.
        controller.newIntent(new Intent().putExtra("url", "ftp://m.portal.example/push/2"));
        assertEquals("无法打开该页面", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
