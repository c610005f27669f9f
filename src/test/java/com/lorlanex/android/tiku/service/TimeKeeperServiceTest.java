/*
 * Checks that the time keeping service uploads a lesson's watched time when its 30 s timer fires.
 * HttpUtils' static client is swapped by reflection for one whose interceptor records each URL and
 * answers success, and restoreClient puts the saved client back after each test. The test hands a
 * TimeKeeper to the service through the EventBus, advances the main looper's clock, waits for the
 * keeper to reset, and checks the query parameters.
 */
package com.lorlanex.android.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlanex.android.tiku.common.message.VideoUploadMessage;
import com.lorlanex.android.tiku.common.ui.ijk.TimeKeeper;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The lesson time keeping service: 30 s after the video screen hands it a lesson, it uploads the watched seconds. */
@RunWith(RobolectricTestRunner.class)
public class TimeKeeperServiceTest {

    /**
     * Holds the original client so restoreClient can put it back.
     */
    private OkHttpClient savedClient;

    /**
     * Must run before the service sends anything; every request URL it sees is added to asked.
     */
    private void answerInProcess(List<HttpUrl> asked) throws Exception {
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        savedClient = (OkHttpClient) field.get(null);
        // The upload address is fixed; the answer comes from this interceptor, not the network.
        field.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            asked.add(chain.request().url());
            // Every request gets a 200 with status code 0, and the interceptor returns without
            // calling proceed, so no connection is made.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"status\":{\"code\":0},\"data\":\"success\"}")).build();
        }).build());
    }

    @After
    public void restoreClient() throws Exception {
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        // Puts the saved client back, so later tests use the real one.
        field.set(null, savedClient);
    }

    @Test
    public void uploadsTheWatchedSecondsOfTheLesson() throws Exception {
        List<HttpUrl> asked = new ArrayList<>();
        answerInProcess(asked);
        // create runs the service's onCreate before the lesson message is posted.
        ServiceController<TimeKeeperService> controller = Robolectric.buildService(TimeKeeperService.class).create();
        UserHelper.saveUser(controller.get(), new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        // The 2 given here comes back as the type query parameter.
        TimeKeeper keeper = new TimeKeeper(2);
        // 95,000 ms of kept time are uploaded as len 95, in whole seconds.
        keeper.setTempDuration(95_000);

        // The lesson id 77 travels with the keeper and returns as the lid parameter.
        EventBus.getDefault().post(new VideoUploadMessage(VideoUploadMessage.Type.VIDEO_ACTIVITY_PASS_DATA)
                .put("timekeeper", keeper).put("lid", 77));
        // idleFor moves the main looper's clock 30 s ahead, which runs the delayed upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The upload may finish off the main thread, so the test polls up to 200 times at 20 ms
        // until the keeper's duration drops to 0.
        for (int i = 0; i < 200 && keeper.getDuration() != 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ends the service's lifecycle before the asserts.
        controller.destroy();

        assertEquals(1, asked.size());
        assertEquals("77", asked.get(0).queryParameter("lid"));
        assertEquals("95", asked.get(0).queryParameter("len"));
        assertEquals("2", asked.get(0).queryParameter("type"));
        // The upload was taken, so the kept time starts again.
        assertEquals(0, keeper.getDuration());
    }
}
