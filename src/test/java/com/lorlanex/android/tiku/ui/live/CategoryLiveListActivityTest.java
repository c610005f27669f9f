/*
 * Drives the category live list from a redirect link through to booking a live, with every request
 * answered by a local server. The test logs in a user and makes RxJava io work run at once. It
 * drops the cached api factory and points the kj base URL at the server. The dispatcher records
 * the booked id on the subscribe path and answers every other path with one live. That live's
 * booked flag follows the record. back resets the Rx hooks, restores the base URL and clears the
 * user.
 */
package com.lorlanex.android.tiku.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity;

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
 * The live list link: the category's lives show as the home's live cards; a card opens the live's
 * detail and its button books the live, after which the card shows it booked.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryLiveListActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Holds the base URL found before the test, so back can put it back.
     */
    private String kjBaseUrl;
    /**
     * Written on the server's dispatch thread and read on the test thread, hence volatile.
     */
    private volatile String askedCategory;
    /**
     * Stays null until the subscribe path is hit. The list answer reads it to decide the booked
     * flag.
     */
    private volatile String booked;

    @After
    public void back() {
        RxJavaHooks.reset();
        DataConstant.kjBaseUrl = kjBaseUrl;
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void theLinkListsTheCategorysLivesAsBookableCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        // User id 5 with a passport is set before any screen is built. back replaces it with an
        // empty User.
        UserStore.getInstance().setUser(user);
        // Makes io-scheduled work run on the calling thread, so the activity's requests are done
        // by the looper idles below.
        FakeApis.runIoAtOnce();
        // Dropped before the base URL changes, so the next getInstance builds a new factory.
        freshApis();
        OkHttpHelper.init(1, app);
        // The old value is read before it is overwritten, so back can restore it.
        kjBaseUrl = DataConstant.kjBaseUrl;
        // The server URL is stored without its trailing slash.
        DataConstant.kjBaseUrl = api.server.url("/").toString().replaceAll("/$", "");
        // Three days ahead in milliseconds (3 × 24 × 3,600,000 = 259,200,000), so the live lies in
        // the future. It ends one hour later.
        long start = System.currentTimeMillis() + 3 * 24 * 3600_000L;
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // The subscribe call records the live id it was asked to book and answers with
                // type 0.
                if (path.equals("/live/live/subscribe")) {
                    booked = request.getRequestUrl().queryParameter("id");
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"type\":0}}");
                }
                // Any other path is treated as the list request, and its SecondCategoryId
                // parameter is kept for the assertion.
                askedCategory = request.getRequestUrl().queryParameter("SecondCategoryId");
                // isSubscribe is 0 before a booking and 1 after one. A reload after booking
                // therefore returns the live as booked.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"list\":["
                        + "{\"id\":61,\"liveTheme\":\"Tax law in an hour\",\"teacherName\":\"Zhou\",\"total\":12,\"isSubscribe\":" + (booked == null ? 0 : 1)
                        + ",\"startTime\":" + start + ",\"endTime\":" + (start + 3600_000L) + "}]}}");
            }
        });

        // The link carries category 11. redirect must report true, and the intent it started is
        // read back to build the activity.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://live/category?id=11", null, null, null, null));
        CategoryLiveListActivity activity = Robolectric.buildActivity(CategoryLiveListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs what was posted to the main looper, including delivering the list to the screen.
        shadowOf(Looper.getMainLooper()).idle();

        // The link's id reached the server as the SecondCategoryId query parameter.
        assertEquals("11", askedCategory);
        View card = firstCard(activity);
        assertEquals("Tax law in an hour", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // A tap on the card starts the detail screen, with live id 61 as the liveId extra.
        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsLiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(61, detail.getIntExtra("liveId", 0));

        TextView book = card.findViewById(R.id.btn_book);
        // Before booking, the button shows the unbooked label.
        assertEquals("立即预约", book.getText().toString());
        book.performClick();
        // Lets the subscribe call and anything it triggers finish on the main looper before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The dispatcher saw id 61 on the subscribe request.
        assertEquals("61", booked);
        // firstCard lays the list out again, so the card read here reflects the state after
        // booking.
        assertEquals("已预约", ((TextView) firstCard(activity).findViewById(R.id.btn_book)).getText().toString());
    }

    /**
     * RecyclerView makes no child views until it is measured and laid out. An exact 1080 by 1920
     * pass is forced before position 0 is looked up.
     */
    private static View firstCard(CategoryLiveListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** A factory of its own, whose apis reach the local server (other tests leave stand-ins in theirs). */
    static void freshApis() throws Exception {
        // Setting the static instance field to null makes the next getInstance create a new
        // factory.
        Field instance = DataApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
