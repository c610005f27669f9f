/*
 * Plays a one-lesson course through CourseDetailMediaController with Robolectric's fake media
 * player, and checks definition switching and how watched time is kept. playLesson sets up the
 * network, the stored definition, fake media for both URLs and a created surface. It then hands
 * the controller the lesson list, the lesson and the play command, and idles the main looper so
 * that the prepare and start callbacks run. The two fake media have different durations, 600,000
 * ms and 900,000 ms, so the player's duration shows which URL is playing.
 */
package com.lorlanex.android.playercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.lorlanex.android.playercontroller.util.PrefUtils;
import com.velrono.data.models.CourseRecordDetailBean;

import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.storage.TimeKeeperStorage;
import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailMediaControllerTest {

    /**
     * These URLs are never fetched; they only key the fake media registered in playLesson.
     */
    private static final String STAND_URL = "https://video.example/lesson7_sd.mp4";
    private static final String HIGH_URL = "https://video.example/lesson7_hd.mp4";

    private Activity activity;
    private CourseDetailMediaController controller;
    private CommonVideoView videoView;
    private CourseRecordDetailBean lesson;

    /** A lesson with a standard and an ultra-clear video, played on wifi in standard definition. */
    private void playLesson() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // A stored value of 3 is expected to start in standard definition. Picking ultra-clear
        // later stores 1, as the first test asserts.
        PrefUtils.setVideoDefinition(activity, 3);
        // MediaInfo(600_000, 0) means a 600,000 ms duration and no preparation delay, so prepare
        // finishes as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(STAND_URL)),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(HIGH_URL)),
                new ShadowMediaPlayer.MediaInfo(900_000, 0));

        controller = new CourseDetailMediaController(activity);
        activity.setContentView(controller);
        videoView = (CommonVideoView) controller.getCommonVideoView();
        // Robolectric's SurfaceView never creates a surface on its own. Each registered callback
        // is therefore called with the fake holder so that the video view can go on to play.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        lesson = new CourseRecordDetailBean();
        lesson.mLessonId = 7;
        lesson.videoName = "第七讲";
        lesson.standUrl = STAND_URL;
        lesson.highUrl = HIGH_URL;
        // The current URL starts as the standard one, matching the stored definition.
        lesson.videoUrl = STAND_URL;
        controller.setCourseRecordBeansList(Collections.singletonList(lesson));
        controller.setRecordAndSyncIndex(lesson, true);
        controller.setPlayVideoPath(true);
        // Running the posted work here means playback has already started when the tests make
        // their assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheLessonAndSwitchesToTheChosenDefinition() {
        playLesson();

        TextView definition = controller.findViewById(R.id.tv_horizontal_controller_definition);
        assertEquals("标清", definition.getText().toString());
        assertEquals("第七讲", ((TextView) controller.findViewById(R.id.icon_video_controller_title_view)).getText().toString());
        assertTrue(controller.isVideoPlaying());
        assertEquals(600_000, videoView.getMediaPlayer().getDuration());

        // The first click opens the definition picker, and the second picks ultra-clear.
        definition.performClick();
        controller.findViewById(R.id.tv_definition_ultra_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("超清", definition.getText().toString());
        assertEquals(1, PrefUtils.getVideoDefinition(activity));
        assertTrue(controller.isVideoPlaying());
        // A duration of 900,000 ms shows that the player switched to the high-definition URL and
        // kept playing.
        assertEquals(900_000, videoView.getMediaPlayer().getDuration());
    }

    @Test
    public void keepsTheWatchedTimeWithoutTheSeeksJump() {
        playLesson();

        // The position before the seek is part of the expected played time.
        long beforeSeek = videoView.getCurrentPosition();
        videoView.seekTo(300_000);
        shadowOf(Looper.getMainLooper()).idle();
        // The fake clock moves forward 10 s, so playback advances by about that much past the seek
        // target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long position = videoView.getCurrentPosition();
        controller.release();

        // Kept time is stored per lesson and per user, so it is looked up by lesson 7 and the
        // current account's uid.
        TimeKeeperBean kept = TimeKeeperStorage.getInstance()
                .getByUserAndLesson(7, (int) ServiceFactory.getAccountService().getUid());
        // Worked example: if the position is 0 before the seek and 310,000 afterwards, the kept
        // length is 0 + 310,000 − 300,000 = 10,000 ms. The 300,000 ms jump is left out, and only
        // the time actually played counts.
        assertEquals(beforeSeek + position - 300_000, (long) kept.getPlay_length());
        // At least 9 s of the 10 s the clock moved must have been counted.
        assertTrue(kept.getPlay_length() >= 9_000);
    }
}
