package com.lorlanex.android.playercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import base.ListVideoPlayItem;
import base.VideoDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ListVideoItemViewTest {

    @Test
    public void playsItsItemFromTheGivenPositionAndDropsTheLoadingTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://video.example/live_review_sd.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(300_000, 0));
        ListVideoItemView itemView = new ListVideoItemView(activity);
        activity.setContentView(itemView);
        ListVideoPlayItem item = new ListVideoPlayItem();
        item.addDefinition(new VideoDefinition(3, url));
        itemView.setPlayItem(item);

        itemView.playAt(42_000);
        View firstLoading = itemView.findViewById(R.id.first_loading_layout_view);
        assertEquals(View.VISIBLE, firstLoading.getVisibility());
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
                itemView.findViewById(R.id.common_surface_videoView))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(itemView.isPlaying());
        assertEquals(42_000, itemView.getPlayPosition());
        assertEquals(View.GONE, firstLoading.getVisibility());
    }
}
