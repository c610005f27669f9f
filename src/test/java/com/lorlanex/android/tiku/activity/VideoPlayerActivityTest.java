/*
 * Plays trial videos in VideoPlayerActivity, opened through AppRouter.openTrialVideoPlay, and
 * checks the watched time kept and uploaded, the speed choice and the fetch of a lesson given by
 * id only. playLesson sets up wifi, the media info and a bound TimeKeeperService, then fires the
 * surface callbacks by hand. The upload's client is swapped through reflection for one aimed at
 * the local server, and the goods API field is replaced the same way. tearDown puts each back,
 * destroys the service and logs out so state does not carry into later tests.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.playercontroller.CommonVideoView;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.service.TimeKeeperService;
import com.lorlanex.android.tiku.storage.TimeKeeperStorage;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.server.goodsdetail.IGoodsApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;

/**
 * The course schedule's trial route: a lesson id only is fetched and played; a lesson played and
 * left has its watched time kept and uploaded, a video of no lesson none; the 2.0X speed plays at 2.0.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Registered with the shadow media player and handed to the player; the two must match.
     */
    private static final String URL = "https://video.example/32_md.mp4";

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The client found in HttpUtils before the swap; null when a test made no swap, and then
     * tearDown leaves the field alone.
     */
    private OkHttpClient savedClient;
    /**
     * Created fresh by each playLesson call and destroyed in tearDown.
     */
    private ServiceController<TimeKeeperService> keeperService;

    @After
    public void tearDown() throws Exception {
        // Restores RxJava's default hooks for the next test.
        RxJavaHooks.reset();
        goodsApi(null);
        if (savedClient != null) {
            httpClient(savedClient);
        }
        if (keeperService != null) {
            keeperService.destroy();
        }
        // Drops the user signInWithLocalUpload saved.
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Puts client into HttpUtils' static client field through reflection and returns the one it
     * replaced, so the caller can restore it.
     */
    private static OkHttpClient httpClient(OkHttpClient client) throws Exception {
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient saved = (OkHttpClient) field.get(null);
        field.set(null, client);
        return saved;
    }

    /**
     * Lesson 32 is the default trial lesson.
     */
    private ActivityController<VideoPlayerActivity> playLesson() {
        return playLesson(32);
    }

    /** The trial route plays lesson lid on wifi, its surface up and the time keeping service bound. */
    private ActivityController<VideoPlayerActivity> playLesson(int lid) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 600_000 ms long with no preparation delay, so the 20 s of playback below fits inside it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(URL)), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        keeperService = Robolectric.buildService(TimeKeeperService.class).create();
        // Any bind to TimeKeeperService now gets the binder of the service created above, as no
        // real service would start under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimeKeeperService.class),
                keeperService.get().onBind(null));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL, title and lesson id are handed in directly, so nothing has to be fetched.
        AppRouter.openTrialVideoPlay(from, URL, "第二讲", lid, 12, 0L);

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        CommonVideoView videoView = controller.get().findViewById(R.id.common_surface_videoView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(videoView)).getFakeSurfaceHolder();
        // Robolectric creates no surface, so each callback is told it exists, as the system would
        // do.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void aLessonPlayedThenLeftHasItsTimeKeptAndUploaded() throws Exception {
        signInWithLocalUpload();
        ActivityController<VideoPlayerActivity> controller = playLesson();

        // Advances the main looper's clock by 20 s, the playback whose length the upload reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Leaving the screen ends the watching, which is where the watched time is kept and sent.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Waits up to five seconds for the upload to reach the local server.
        HttpUrl upload = api.server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/mobile/v2/videolog/save", upload.encodedPath());
        assertEquals("32", upload.queryParameter("lid"));
        // len is in seconds and play_length in milliseconds: 20 and 20_000 for the same 20 s.
        assertEquals("20", upload.queryParameter("len"));
        // The token is the passport-9 saved with user 9.
        assertEquals("passport-9", upload.queryParameter("zaltenex_token"));
        // Keyed by lesson 32 and user 9, the ids of the played lesson and the saved user.
        assertEquals(20_000L, (long) TimeKeeperStorage.getInstance().getByUserAndLesson(32, 9).getPlay_length());
    }

    /** An article's video, which the article plays as lesson 0, uploads no watched time. */
    @Test
    public void aVideoOfNoLessonUploadsNoTime() throws Exception {
        signInWithLocalUpload();
        ActivityController<VideoPlayerActivity> controller = playLesson(0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Waits a full second; null means the response queued at sign-in went unused.
        assertNull(api.server.takeRequest(1, TimeUnit.SECONDS));
    }

    private void signInWithLocalUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // User 9 with token passport-9, the values the upload assertions expect.
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        com.lorlanex.android.account.entity.User account = new com.lorlanex.android.account.entity.User();
        account.setId(9);
        UserStore.getInstance().setUser(account);
        // The upload's address is fixed: its requests go to the server on this machine.
        savedClient = httpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl local = chain.request().url().newBuilder().scheme("http")
                    .host(api.server.getHostName()).port(api.server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        }).build());
        // One response, for the single upload expected.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":\"success\"}"));
    }

    @Test
    public void theTwoTimesSpeedPlaysAtTwo() {
        VideoPlayerActivity activity = playLesson().get();

        activity.findViewById(R.id.tv_horizontal_controller_speed).performClick();
        // The sixth speed choice is the one shown as 2.0X.
        activity.findViewById(R.id.course_horizontal_play_speed_6).performClick();

        assertEquals("2.0X", ((TextView) activity.findViewById(R.id.tv_horizontal_controller_speed)).getText().toString());
        // The label and the media player's rate must agree at 2.0.
        assertEquals(2.0f, ((CommonVideoView) activity.findViewById(R.id.common_surface_videoView)).getMediaPlayer().getRate(), 0f);
    }

    /**
     * Sets the goods API field on the DataApiFactory singleton through reflection; tearDown passes
     * null to undo it.
     */
    private static void goodsApi(IGoodsApi api) throws Exception {
        Field field = DataApiFactory.class.getDeclaredField("mGoodsDetailApi");
        field.setAccessible(true);
        field.set(DataApiFactory.getInstance(), api);
    }

    @Test
    public void theTrialRoutePlaysTheFetchedLesson() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        answers.put("getLessonDetailModel", FakeApis.json("{\"lesson\":{\"lesson_id\":31,\"title\":\"第一讲 总论\","
                + "\"hd_url\":\"https://video.example/31_hd.mp4\",\"md_url\":\"https://video.example/31_md.mp4\"}}",
                LessonDetailModel.class));
        Map<String, Object[]> calls = new HashMap<>();
        goodsApi(FakeApis.answering(IGoodsApi.class, answers, calls));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No URL or title, only lesson 31, so the player has to fetch the lesson first.
        AppRouter.openTrialVideoPlay(from, null, null, 31, 12, 0L);
        Intent started = shadowOf(from).getNextStartedActivity();

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 is the second argument the fake recorded for the fetch: the lesson id as a long.
        assertEquals(31L, calls.get("getLessonDetailModel")[1]);
        // Both addresses come back in the answer; md_url is the one played.
        assertEquals("https://video.example/31_md.mp4",
                ((CommonVideoView) activity.findViewById(R.id.common_surface_videoView)).getVideoPath());
        assertEquals("第一讲 总论", ((TextView) activity.findViewById(R.id.icon_video_controller_title_view)).getText().toString());
    }
}
