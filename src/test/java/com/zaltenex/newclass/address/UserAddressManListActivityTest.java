/*
 * Checks that the address list opened from the mine tab's address row shows what the server
 * returns. MineFragment sits inside a bare host activity, and clicking its row starts the list
 * activity. The started intent is then replayed. The local server answers only the address-list
 * path and records the token it was sent. The test checks the token, the two rows and the second
 * row's name in server order. It also checks that the add button is really laid out. freshApis is
 * shared with the form test in the same package.
 */
package com.zaltenex.newclass.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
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

/**
 * Address management from the mine tab's address row: the user's addresses that the server lists
 * show as rows, under the button that adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAddressManListActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Holds the base URL from before the test redirected it, so that back() can restore it.
     */
    private String kjBaseUrl;
    /**
     * Written by the dispatcher on the server thread and read after the activity loads, so it is
     * volatile.
     */
    private volatile String asked;

    @After
    public void back() {
        // Reset runs after each test so that hooks, base URL and user do not bleed into later
        // tests.
        RxJavaHooks.reset();
        DataConstant.kjBaseUrl = kjBaseUrl;
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void theMineRowListsTheServersAddresses() throws Exception {
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        UserStore.getInstance().setUser(user);
        FakeApis.runIoAtOnce();
        freshApis();
        // OkHttp is set up before the base URL is pointed at the mock server with its trailing
        // slash removed.
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        kjBaseUrl = DataConstant.kjBaseUrl;
        DataConstant.kjBaseUrl = api.server.url("/").toString().replaceAll("/$", "");
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path other than the list call answers 404, so an unexpected request cannot
                // pass for a list.
                if (!request.getRequestUrl().encodedPath().equals("/public/address/getAddressList")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The token is recorded so the test can check that the stored passport was sent.
                asked = request.getRequestUrl().queryParameter("zaltenex_token");
                // Two addresses are returned: the first has status 1 and the second status 0, in
                // that order.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                        + "{\"id\":1,\"name\":\"张三\",\"mobile\":\"13812345678\",\"addressDetail\":\"广东省,广州市,天河区\",\"address\":\"体育西路1号\",\"status\":1},"
                        + "{\"id\":2,\"name\":\"李四\",\"mobile\":\"13900000000\",\"addressDetail\":\"北京市,北京市,海淀区\",\"address\":\"中关村大街1号\",\"status\":0}]}");
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        // commitNow attaches the fragment right away, so its view exists for the click that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        mine.getView().findViewById(com.lorlanex.android.tiku.R.id.rlyt_my_address).performClick();
        // Idling runs the click's posted work. After that, the host's shadow holds the intent it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UserAddressManListActivity.class.getName(), started.getComponent().getClassName());
        UserAddressManListActivity activity = Robolectric.buildActivity(UserAddressManListActivity.class, started).setup().get();
        // This second idle lets the list request's response reach the main thread and fill the
        // RecyclerView.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pp5", asked);
        RecyclerView list = activity.findViewById(R.id.user_address_list_recycler_view);
        assertEquals(2, list.getChildCount());
        // Row 1 is the second address, so the rows keep the server's order.
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.item_user_address_name_view)).getText().toString());
        View add = activity.findViewById(R.id.add_user_address_view);
        // The button must be shown and also have a size, so a zero-size layout fails the check.
        assertTrue(add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
    }

    /** A factory of its own, whose apis reach the local server (other tests leave stand-ins in theirs). */
    static void freshApis() throws Exception {
        // Reflection reaches the factory's private static instance field.
        Field instance = DataApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target is null and the value is null.
        instance.set(null, null);
    }
}
