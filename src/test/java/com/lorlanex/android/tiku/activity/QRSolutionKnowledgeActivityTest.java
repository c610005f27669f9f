/*
 * Opens the scanned knowledge point screen through ActUtils.toQRSolutionKnowledgeAct. Its two
 * requests are answered from replies queued on the local server: first the point's name and
 * content, then its list of videos. HttpUtils keeps a shared static client that sends requests to
 * a fixed host. The test therefore swaps in a copy with an interceptor that sends them to the
 * local server, and restores the saved client after. Queue order matters: the first reply goes to
 * the kid request, the second to the kids request.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.utils.ActUtils;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scanned knowledge point (ActUtils.toQRSolutionKnowledgeAct): its name, content and videos, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class QRSolutionKnowledgeActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    /**
     * The shared client as it was before the swap, restored after the test.
     */
    private OkHttpClient savedClient;

    /** The knowledge api's address is fixed: its requests go to the local server instead. */
    private void askTheLocalServer() throws Exception {
        // Reads HttpUtils' static client field through reflection; field.get(null) works because
        // the field is static.
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        savedClient = (OkHttpClient) field.get(null);
        HttpUrl local = api.server.url("/");
        // The interceptor keeps path and query but rewrites scheme, host and port, so a request
        // for any host reaches the local server over plain http.
        field.set(null, savedClient.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build())).build());
    }

    @After
    public void restoreClient() throws Exception {
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, savedClient);
    }

    @Test
    public void showsTheKnowledgePointAndPlaysItsVideo() throws Exception {
        // Must run before the screen starts, since its requests use whatever client the field
        // holds then.
        askTheLocalServer();
        // First queued reply: the name and HTML content for point 55.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":55,"
                + "\"name\":\"复式记账\",\"content\":\"<p>有借必有贷</p>\"}}"));
        // Second queued reply: one video with its name and url.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[{\"name\":\"复式记账精讲\","
                + "\"url\":\"https://video.example/55.mp4\"}]}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActUtils.toQRSolutionKnowledgeAct(from, 55, false);
        QRSolutionKnowledgeActivity activity = Robolectric.buildActivity(QRSolutionKnowledgeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView videos = activity.findViewById(R.id.lv_videos);
        // getCount is called right away, so the list's adapter must already be set before its data
        // arrives; the loop waits for the first row.
        for (int i = 0; i < 200 && videos.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Requests are taken in the order they were sent: the point by kid, then its videos by
        // kids.
        assertEquals("55", api.server.takeRequest().getRequestUrl().queryParameter("kid"));
        assertEquals("55", api.server.takeRequest().getRequestUrl().queryParameter("kids"));
        assertEquals("复式记账", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        assertEquals("有借必有贷", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString().trim());
        assertEquals("复式记账精讲", videos.getAdapter().getItem(0));
        // A click on row 0 starts the player with that video's url.
        videos.performItemClick(null, 0, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("https://video.example/55.mp4", played.getStringExtra("video_path"));
    }
}
