/*
 * Checks that ListVideoItemView plays a ListVideoPlayItem from a given position. The item supplies
 * only a definition-2 URL, backed by 60 s of fake media. After the fake surface is created and the
 * item is played at 5,000 ms, the view must be playing at exactly that position.
 */
package com.lorlanex.android.playercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;


import base.ListVideoPlayItem;
import base.VideoDefinition;

@RunWith(RobolectricTestRunner.class)
public class ListVideoItemViewTest {

    private static final String HIGH_URL = "https://video.example/intro_hd.mp4";

    @Test
    public void playsItsItemInTheAppsDefinitionFromTheGivenPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 60,000 ms of fake media with no preparation delay, so prepare completes during the next
        // idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(HIGH_URL)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ListVideoItemView itemView = new ListVideoItemView(activity);
        activity.setContentView(itemView);
        // The SurfaceView is found by walking the view tree, because its surface callbacks must be
        // fired by hand.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(findVideoView(itemView)))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // The app's definition (standard) has no URL here, so the item falls back to the one it has.
        ListVideoPlayItem item = new ListVideoPlayItem();
        item.addDefinition(new VideoDefinition(2, HIGH_URL));
        itemView.setPlayItem(item);
        // The start of 5,000 ms lies well inside the 60,000 ms duration.
        itemView.playAt(5_000);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(itemView.isPlaying());
        // The position is still exactly 5,000, because idle() runs pending tasks without moving
        // the fake clock forward.
        assertEquals(5_000, itemView.getPlayPosition());
    }

    /**
     * Searches depth-first in child order and returns the first SurfaceView found, recursing into
     * nested groups.
     */
    private static android.view.View findVideoView(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof android.view.SurfaceView) {
                return child;
            }
            if (child instanceof android.view.ViewGroup) {
                android.view.View found = findVideoView((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no SurfaceView exists in the tree, so the caller's Shadow.extract
        // would then have nothing to work on.
        return null;
    }
}
