package com.lorlanex.android.liveplatform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareCommandAuthInterceptorTest {

    @Test
    public void aLiveRouteWithoutAShareCommand_goesOnUnchecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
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

        interceptor.intercept(new UriRequest(activity, "/liveProxy"), callback);
        Bundle extrasWithoutKey = new Bundle();
        extrasWithoutKey.putString("extra_share_key", "");
        interceptor.intercept(new UriRequest(activity, "/liveProxy")
                .putField("com.sankuai.waimai.router.activity.intent_extra", extrasWithoutKey), callback);

        assertEquals("[next, next]", results.toString());
    }
}
