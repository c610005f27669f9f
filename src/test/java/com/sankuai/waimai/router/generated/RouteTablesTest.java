/*
 * Checks three routes: a registered path starts its page and carries its extras, the live-room
 * path sends a guest to phone login, and an unknown path ends with 404 and starts nothing. Each
 * test builds a fresh resumed activity and reads what it started.
 */
package com.sankuai.waimai.router.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void routeOpensTheRegisteredPageWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The extra set on the request reaches the started intent unchanged.
        new DefaultUriRequest(activity, "/wechatsale").putExtra("extra_belongPage", "home").start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorlanex.android.wechatsale.WechatSaleDialogActivity", started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("extra_belongPage"));
    }

    @Test
    public void theLiveRoomRouteAsksAGuestToLogInFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No user is logged in within a fresh test app, so this route is turned to the login page.
        new DefaultUriRequest(activity, "/liveProxy").start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorlanex.android.account.ui.activity.PhoneLoginActivity", started.getComponent().getClassName());
    }

    @Test
    public void unknownRouteEndsWithNotFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array set by the callback: 200 on success, the result code on error, and 0 if
        // neither callback ran.
        final int[] code = {0};
        new DefaultUriRequest(activity, "/noSuchPage").onComplete(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
                code[0] = 200;
            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                code[0] = resultCode;
            }
        }).start();

        assertEquals(404, code[0]);
        // Nothing was started, so the request ended without opening any page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
