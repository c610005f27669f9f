package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.playercontroller.CommonVideoView;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.server.goodsdetail.IGoodsApi;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import rx.plugins.RxJavaHooks;

/** The course schedule's trial route sends a lesson id only: the player fetches the lesson and plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @After
    public void tearDown() throws Exception {
        RxJavaHooks.reset();
        goodsApi(null);
    }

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
        AppRouter.openTrialVideoPlay(from, null, null, 31, 12, 0L);
        Intent started = shadowOf(from).getNextStartedActivity();

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(31L, calls.get("getLessonDetailModel")[1]);
        assertEquals("https://video.example/31_md.mp4",
                ((CommonVideoView) activity.findViewById(R.id.common_surface_videoView)).getVideoPath());
        assertEquals("第一讲 总论", ((TextView) activity.findViewById(R.id.icon_video_controller_title_view)).getText().toString());
    }
}
