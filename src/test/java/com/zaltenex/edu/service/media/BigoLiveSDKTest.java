package com.zaltenex.edu.service.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltenex.edu.app.camera.message.ShowVideoEvent;
import com.zaltenex.edu.app.camera.view.TeacherCameraPresenter;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.metrics.MetricsService;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.bigo.opensdk.api.IAVEngine;
import sg.bigo.opensdk.api.impl.AVEngineProxy;
import sg.bigo.opensdk.api.struct.ChannelMicUser;

@RunWith(RobolectricTestRunner.class)
public class BigoLiveSDKTest {

    public static class ShownVideos {
        public final List<Boolean> teacher = new ArrayList<>();

        public void onEvent(ShowVideoEvent event) {
            teacher.add(event.isTeacher);
        }
    }

    @Test
    public void theClassJoinsItsBigoChannelAndTheTeachersStreamShowsHisCamera() {
        final List<String> metrics = new ArrayList<>();
        ReflectionHelpers.setStaticField(MetricsService.class, "instance", new MetricsService() {
            @Override
            public void postEvent(String eventName, int eventType, Map<String, String> labels) {
                metrics.add(labels.toString());
            }
        });
        ShownVideos shown = new ShownVideos();
        EventBus.getDefault().register(shown);
        try {
            MediaService mediaService = new MediaService();
            mediaService.init(RuntimeEnvironment.getApplication(), "media");
            mediaService.setLivePlatform("bigolive");
            CourseService courseService = new CourseService();
            courseService.setTeacherUid(7);
            courseService.setLocalChatEnabled(true);
            new TeacherCameraPresenter(mediaService, courseService, new SuiteService());

            mediaService.enterRoom("live-room", "42", "1001", "bigo-app", 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("live-room", ((AVEngineProxy) IAVEngine.instance).getChannelName());
            assertTrue(metrics.toString(), metrics.get(metrics.size() - 1).contains("join_channel=true"));

            // The engine reports the teacher on a mic seat of the channel.
            ((AVEngineProxy) IAVEngine.instance).getAVContext().getCallbackWrapper()
                    .onUserJoined(new ChannelMicUser(7, 1, 0), 30);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(mediaService.isVideoStreamActive(7));
            assertEquals(1, shown.teacher.size());
            assertTrue(shown.teacher.get(0));

            mediaService.leaveRoom();
            assertNull(IAVEngine.instance);
        } finally {
            EventBus.getDefault().unregister(shown);
            ReflectionHelpers.setStaticField(MetricsService.class, "instance", null);
        }
    }
}
