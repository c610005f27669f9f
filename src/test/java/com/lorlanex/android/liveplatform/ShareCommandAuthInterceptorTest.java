/*
 * Exercises ShareCommandAuthInterceptor on the "/liveProxy" route through the router's
 * intercept-and-callback contract. Under that contract a request either passes on with onNext,
 * ends with onComplete, or stays pending. Requests with no share key, or with an empty one, are
 * expected to pass straight through. A request that carries a shared class and a key is expected
 * to hold its callback until an authority check answers.
 */
package com.lorlanex.android.liveplatform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.lorlanex.android.tiku.LocalApiServer;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriCallback;
import com.velrono.data.server.entity.ShareInfo;
import com.sankuai.waimai.router.core.UriRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareCommandAuthInterceptorTest {

    /**
     * Applied as a JUnit rule, so it wraps every test in this class.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void aLiveRouteWithoutAShareCommand_goesOnUnchecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Each outcome is recorded as a string, so that both the order and the count of callback
        // calls can be compared in a single assertion.
        UriCallback callback = new UriCallback() {
            @Override
            public void onNext() {
                results.add("next");
            }

            @Override
            public void onComplete(int resultCode) {
                results.add("complete " + resultCode);
            }
        };
        ShareCommandAuthInterceptor interceptor = new ShareCommandAuthInterceptor();

        // First case: a bare request with no intent extras at all.
        interceptor.intercept(new UriRequest(activity, "/liveProxy"), callback);
        Bundle extrasWithoutKey = new Bundle();
        // Second case: the extras bundle exists, but its share key is present and empty. This must
        // be treated the same as having no key.
        extrasWithoutKey.putString("extra_share_key", "");
        interceptor.intercept(new UriRequest(activity, "/liveProxy")
                .putField("com.sankuai.waimai.router.activity.intent_extra", extrasWithoutKey), callback);

        // Both requests passed on, and neither was completed or blocked.
        assertEquals("[next, next]", results.toString());
    }

    @Test
    public void aSharedClassOnTheLiveRoute_waitsForTheAuthorityCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        ShareInfo.ListBean shared = new ShareInfo.ListBean();
        // A class id gives the authority check a class to ask about.
        shared.clsId = 12;
        DefaultUriRequest request = new DefaultUriRequest(activity, "/liveProxy")
                .putExtra("extra_share_info_bean", (android.os.Parcelable) shared)
                .putExtra("extra_share_key", "k1");

        new ShareCommandAuthInterceptor().intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                results.add("next");
            }

            @Override
            public void onComplete(int resultCode) {
                results.add("complete " + resultCode);
            }
        });

        // An empty list means intercept returned without calling either onNext or onComplete. The
        // answer must therefore come later, and this test never waits for it.
        assertEquals("[]", results.toString());
    }
}
