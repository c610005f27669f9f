/*
 * Checks that a discover link with a category id opens the video list, which asks the server for
 * that category's videos and shows one row per record, including a record with no covers. The test
 * plants a discover api that points at the local mock server, runs Rx work at once, and idles the
 * main looper so the response is bound before the rows are read.
 */
package com.lorlanex.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.zaltenex.android.hqdns.OkHttpHelper;

import java.lang.reflect.Field;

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

/** A category's video link opens the list, which shows the videos that the server gives, those without covers too. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Rule
    public LocalApiServer api = new LocalApiServer();

    /**
     * Undoes the scheduler hooks and clears the planted api so later tests do not reach this
     * test's server.
     */
    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        discoverjApi(null);
    }

    @Test
    public void theLinkOpensTheCategorysVideosFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, app);
        discoverjApi(DataApiFactory.createApi(api.server.url("/").toString(), IDiscoverjApi.class));
        // Two records: the first has one scene with an empty picture, the second has an empty
        // scene list.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"records\":"
                + "[{\"id\":5,\"title\":\"Costs in ten minutes\",\"view_num\":12,\"author\":{\"name\":\"Ms Zhou\"},"
                + "\"video_scene_list\":[{\"scene\":2,\"pic\":\"\"}]},"
                + "{\"id\":6,\"title\":\"No cover yet\",\"view_num\":3,\"author\":{\"name\":\"Mr Li\"},\"video_scene_list\":[]}]}}"));

        // true means the link was handled; the intent it started is then used to build the list
        // activity.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://discover/beikaoleyuan?sid=31", null, null, null, null));
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest request = api.server.takeRequest();
        // The link's sid 31 is sent as the secondCategoryId query value.
        assertEquals("31", request.getRequestUrl().queryParameter("secondCategoryId"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates rows only during layout, so it is laid out at a fixed 1080 by 2000
        // before the rows are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Two children means both records became rows and none was dropped for missing covers.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Costs in ten minutes", ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("Ms Zhou", ((TextView) row.findViewById(R.id.tv_publisher)).getText().toString());
        // The record's play count 12 is shown as plain text.
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_video_play_count)).getText().toString());
        // A video without covers is listed too, with the placeholder.
        assertEquals("No cover yet", ((TextView) list.getChildAt(1).findViewById(R.id.tv_video_title)).getText().toString());
    }

    /**
     * Sets the factory's private api field by reflection; passing null clears it.
     */
    private static void discoverjApi(IDiscoverjApi discoverjApi) throws Exception {
        Field f = DataApiFactory.class.getDeclaredField("discoverjApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), discoverjApi);
    }
}
