/*
 * Checks that PayWebActivity loads the order page with the signed-in user's passport as the token
 * parameter. One test starts from a lesson in HotVideoActivity, whose API calls a dispatcher on a
 * local server answers. It goes through the activation dialog and builds the pay page from the
 * started intent. The other test opens the pay page directly for an order through ActUtils. Each
 * test saves a user first, and the user is logged out after every test so the next one starts
 * signed out.
 */
package com.lorlanex.android.tiku.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HotVideoActivity;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * A lesson of a box the user has not activated asks to activate it; going on opens the pay page on
 * the question box's order page, under the user's passport; a given order opens there too.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    /**
     * Serves the app's API calls during each test; the first test answers them through its own
     * dispatcher.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void signOut() {
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void activatingFromAHotVideoOpensTheOrderPage() throws Exception {
        // The third argument, pp5, is the passport that later appears as the token in the loaded
        // page address.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), new User(5, "lin", "pp5", 0, null, null, false, 5, true, null, "Lin", null));
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Replies by path: the box-ids call gets [7], the goods-relation call gets course
                // 40 as false, and every other path gets one lesson of course 40, so the lesson
                // belongs to a course the user does not hold.
                String path = request.getRequestUrl().encodedPath();
                String data = path.equals("/qbox_api/v1/goods/box_ids") ? "[7]"
                        : path.equals("/qbox_api/v1/user/goods_relation") ? "{\"40\":false}"
                        : "[{\"cur_classes\":{\"lessons\":[{\"id\":\"1\",\"course_id\":40,\"title\":\"施工管理 第一讲\"}]}}]";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // Sets the current category before the screen is built, since the screen loads during
        // setup.
        EduPrefStore.getInstance().setSecondCategoryId(RuntimeEnvironment.getApplication(), "11");
        HotVideoActivity videos = Robolectric.buildActivity(HotVideoActivity.class).setup().get();
        ListView list = videos.findViewById(R.id.listview);
        // Polls up to 200 times, 20 ms apart, until the lesson row arrives from the background
        // request.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further wait lets any replies still in flight reach the main looper before the row is
        // tapped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the lesson raises the activation dialog; its positive button starts the pay
        // activity, and that intent is then used to build it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();

        // The address ends with the passport as the token and has no order parameters.
        assertEquals("https://mapp.example/qbox/android/order/index?zaltenex_token=pp5",
                shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anOrderOpensOnTheOrderPage() {
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), new User(5, "lin", "pp5", 0, null, null, false, 5, true, null, "Lin", null));
        // A bare activity serves only as the launcher whose started intent is read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Order o12 with type 3; both are appended after the token, in that order.
        ActUtils.toPayWebAct(from, "o12", 3, false);

        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals("https://mapp.example/qbox/android/order/index?zaltenex_token=pp5&orderId=o12&type=3",
                shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
