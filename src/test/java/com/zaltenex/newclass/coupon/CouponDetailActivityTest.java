/*
 * Follows a coupon from the coupon redirect link to its detail screen against a local mock server.
 * The redirect starts the coupon list, and the server lists one third-party coupon only when asked
 * with state 1. The row's "see" view then opens the detail activity. The detail's request must
 * carry the listed coupon id, and the page must show the returned name and code. The base URL is
 * repointed, and otherjApi is planted on a fresh factory; both are undone in back().
 */
package com.zaltenex.newclass.coupon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.velrono.data.server.impl.IOtherjApi;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coupon link's list: a third-party coupon's "see" opens its detail, which shows the coupon
 * and its code, as the server gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Holds the base URL from before the test repointed it, restored in back().
     */
    private String kjBaseUrl;
    /**
     * The dispatcher writes this on the server thread, so it is volatile.
     */
    private volatile String askedCoupon;

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        DataConstant.kjBaseUrl = kjBaseUrl;
        // Clears the otherjApi planted on the factory so later tests don't reach this test's
        // server.
        otherjApi(null);
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void aThirdPartyCouponsSeeOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        UserStore.getInstance().setUser(user);
        FakeApis.runIoAtOnce();
        // freshApis runs before otherjApi below, because it drops the factory instance the field
        // would otherwise be set on.
        freshApis();
        OkHttpHelper.init(1, app);
        kjBaseUrl = DataConstant.kjBaseUrl;
        DataConstant.kjBaseUrl = api.server.url("/").toString().replaceAll("/$", "");
        // This api is built from the slash-ended server URL and planted into the factory directly.
        otherjApi(DataApiFactory.createApi(api.server.url("/").toString(), IOtherjApi.class));
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/uc/coupon/detail")) {
                    // Records which coupon instance the detail screen asked for.
                    askedCoupon = request.getRequestUrl().queryParameter("couponInstId");
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"couponId\":8,\"name\":\"Hotel stay\","
                            + "\"thirdPartyType\":1,\"thirdPartyCode\":\"HZ-42\",\"type\":1,\"value\":50}}");
                }
                // Only a list request with state 1 gets the coupon. Every other state, and any
                // other request, gets an empty list.
                boolean unused = "1".equals(request.getRequestUrl().queryParameter("state"));
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":1,\"couponInsts\":" + (unused
                        ? "[{\"id\":88,\"use_remark\":\"Hotel stay\",\"couponType\":1,\"thirdPartyType\":1,"
                        + "\"begin_time\":1700000000000,\"end_time\":1800000000000}]" : "[]") + "}}");
            }
        });

        // The redirect starts its activity from the application, so the application's shadow holds
        // the intent.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://redirect/coupon", null, null, null, null));
        CouponTypeListActivity list = Robolectric.buildActivity(CouponTypeListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.coupon_type_frg_pull_recycler_view)).getRecyclerView();
        // Measuring and laying out the list creates its view holders, so that row 0 can be looked
        // up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View see = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_see);
        // The row's "see" view is visible for this third-party coupon, so the click below reaches
        // a shown view.
        assertEquals(View.VISIBLE, see.getVisibility());
        see.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(CouponDetailActivity.class, started).setup().get();
        // Idling lets the detail request's response fill the screen before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();

        // The detail screen asks with the list row's id of 88, passed on as couponInstId.
        assertEquals("88", askedCoupon);
        // Only the end of the name text is checked, so any prefix the screen adds is allowed.
        assertTrue(((TextView) detail.findViewById(R.id.text_name)).getText().toString().endsWith("Hotel stay"));
        // The code text is the server's thirdPartyCode after the 券号： prefix.
        assertEquals("券号：HZ-42", ((TextView) detail.findViewById(R.id.text_code)).getText().toString());
    }

    /**
     * Reflection sets the factory's otherjApi field on whatever instance getInstance returns at
     * that moment.
     */
    private static void otherjApi(IOtherjApi otherjApi) throws Exception {
        Field f = DataApiFactory.class.getDeclaredField("otherjApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), otherjApi);
    }

    /** A factory of its own, whose apis reach the local server (other tests leave stand-ins in theirs). */
    static void freshApis() throws Exception {
        // The factory's private static instance is nulled, which needs a null target.
        Field instance = DataApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
