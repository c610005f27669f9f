/*
 * Drives the article flow end to end against a local mock server. A redirect link opens the video
 * list, a tap on its first row opens the article page, the page loads the article by id, and its
 * play button opens the course player with the video's address. The test points the discover api
 * and the article base url at the mock server and queues two canned responses in the order the
 * screens ask for them: the list first, then the detail. Rx work runs at once, and idling the
 * looper runs the main-thread posts, so each step sees the results of the step before it.
 */
package com.lorlanex.android.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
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

/** A row of the video list opens its article, which the page loads by id and shows, its video to play. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    @Rule
    public LocalApiServer api = new LocalApiServer();

    /**
     * Holds the real article base url so the after step can put it back.
     */
    private String kjBaseUrl;

    @After
    public void back() throws Exception {
        // Undoes the scheduler hooks set for this test, then clears the planted api and restores
        // the base url, so later tests do not reach this server.
        RxJavaHooks.reset();
        discoverjApi(null);
        DataConstant.kjBaseUrl = kjBaseUrl;
    }

    @Test
    public void aVideoRowOpensItsArticleFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, app);
        String base = api.server.url("/").toString();
        discoverjApi(DataApiFactory.createApi(base, IDiscoverjApi.class));
        // Saved before the next line overwrites it.
        kjBaseUrl = DataConstant.kjBaseUrl;
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
        // Served to the first request, the list, as one row with id 5.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":1,\"records\":"
                + "[{\"id\":5,\"title\":\"Costs in ten minutes\",\"view_num\":12,\"author\":{\"name\":\"Ms Zhou\"},\"video_scene_list\":[]}]}}"));
        // Served to the second request, the detail of article 5, with its content and video
        // address.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":5,\"long_text\":2,"
                + "\"title\":\"Costs in ten minutes\",\"content\":\"Fixed and variable costs.\",\"mdurl\":\"http://127.0.0.1/v5.mp4\"}}"));

        RedirectManager.getInstance().redirect(app, "app://discover/beikaoleyuan?sid=31", null, null, null, null);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs the main-thread posts so the list response is bound before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // RecyclerView makes row views only when it is laid out, so it is measured and laid out at
        // a fixed 1080 by 2000 before a row is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Drops the list request, so the next request taken is the detail request.
        api.server.takeRequest();
        RecordedRequest request = api.server.takeRequest();
        assertEquals("/mobile/v2/article/detail", request.getRequestUrl().encodedPath());
        // The row's id 5 travels from the list, through the intent, into this request.
        assertEquals("5", request.getRequestUrl().queryParameter("article_id"));
        assertEquals("Costs in ten minutes", ((TextView) page.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("Fixed and variable costs.", ((TextView) page.findViewById(R.id.tv_article_content)).getText().toString());

        // The video plays in the course player.
        page.findViewById(R.id.btn_article_play_video).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lorlanex.android.tiku.activity.VideoPlayerActivity", player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v5.mp4", player.getStringExtra("url"));
    }

    private static void discoverjApi(IDiscoverjApi discoverjApi) throws Exception {
        Field f = DataApiFactory.class.getDeclaredField("discoverjApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), discoverjApi);
    }
}
