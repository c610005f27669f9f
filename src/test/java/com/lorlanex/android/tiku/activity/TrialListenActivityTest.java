/*
 * Opens the trial lesson screen through ActUtils.toTrialListenActivity and checks that its video
 * view plays the given URL from the given position under the given title. Robolectric's media
 * player learns the URL's length and a wifi network is made active before the screen starts.
 * Robolectric creates no real surface, so the test calls each surface callback itself, then idles
 * the main looper so playback can begin.
 */
package com.lorlanex.android.tiku.activity;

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

import com.lorlanex.android.playercontroller.CommonVideoView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.ActUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The trial lesson plays in the course player under its name, from its start position. */
@RunWith(RobolectricTestRunner.class)
public class TrialListenActivityTest {

    /**
     * The same URL is registered with the shadow media player and passed to the screen; the two
     * must match for the player to find its media.
     */
    private static final String URL = "https://video.example/trial3.mp4";

    @Test
    public void playsTheLessonFromItsPosition() {
        // A 600_000 ms length and no preparation delay, so the 42_000 ms start position lies
        // inside the video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wifi is made the active, connected network before the screen starts.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title and the 42_000L given here are what the assertions expect back.
        ActUtils.toTrialListenActivity(from, URL, 3, "第三讲 试听", 12, 42_000L);

        TrialListenActivity activity = Robolectric.buildActivity(TrialListenActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        CommonVideoView videoView = activity.findViewById(R.id.common_surface_videoView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(videoView)).getFakeSurfaceHolder();
        // Each callback the video view added to its holder is told the surface exists, as the
        // system would do on a device.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(URL, videoView.getVideoPath());
        assertTrue(videoView.isPlaying());
        // Playback started at the handed-in position, 42_000 ms, not at zero.
        assertEquals(42_000L, videoView.getCurrentPosition());
        assertEquals("第三讲 试听", ((TextView) activity.findViewById(R.id.icon_video_controller_title_view)).getText().toString());
    }
}
