/*
 * Runs in landscape, inflates the live-class activity layout and adds WhiteboardThumbView into its
 * landscape top container. It then moves the thumbnail strip with SetWhiteboardThumbVisibleEvent,
 * setPanelVisible and a tap. Open means a translation of 0. Closed means the strip is pushed down
 * by its own height and the backdrop behind it is not clickable. Each change is checked after 600
 * ms of main-looper time.
 */
package com.zaltenex.liveclass.module.whiteboardthumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.view.WhiteboardThumbPresenter;
import com.zaltenex.liveclass.module.whiteboardthumb.view.WhiteboardThumbView;
import com.zaltenex.whiteboard.WhiteboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class WhiteboardThumbTest {

    private Activity activity;
    private WhiteboardThumbPresenter presenter;

    /** 全屏's thumbnails, where the class puts them: closed they stay out of view, 缩略图 slides them in, and a tap on the class closes them. */
    @Test
    public void theStripSlidesInAndATapBesideItClosesIt() {
        WhiteboardThumbView thumbs = addThumbs();
        ShadowLooper.idleMainLooper();
        View root = activity.findViewById(R.id.lc_liveclass_root);
        View strip = activity.findViewById(R.id.lc_wbc_thumb_list);
        View backdrop = activity.findViewById(R.id.lc_wbc_thumb_list_empty);
        assertFalse(backdrop.isClickable());
        assertTrue("closed, the strip is out of view", strip.getTop() + strip.getTranslationY() >= thumbs.getView().getHeight());

        RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0f, strip.getTranslationY(), 0f);
        // When open, the strip must also fit inside the activity root, so its bottom edge is not
        // cut off.
        assertTrue(strip.getBottom() <= root.getHeight());

        long now = SystemClock.uptimeMillis();
        // Sends a down and, 50 ms later, an up at the same point, halfway across and a third of
        // the way down the root. They go through the root so the view under that point gets the
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.getWidth() / 2f, root.getHeight() / 3f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, root.getWidth() / 2f, root.getHeight() / 3f, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        presenter.destroy();

        // Closed again means translated by exactly the strip's height; for example, a 200-pixel
        // strip sits at translationY 200.
        assertEquals(strip.getHeight(), strip.getTranslationY(), 0f);
        assertFalse(backdrop.isClickable());
    }

    /** The suite hides the thumbnails without animation: before the strip is laid out, or while it slides in, it stays closed. */
    @Test
    public void aHideWithoutAnimationLeavesTheStripClosed() {
        WhiteboardThumbView thumbs = addThumbs();
        View strip = activity.findViewById(R.id.lc_wbc_thumb_list);

        // Called right after the fragment is added and before the main looper runs, so the hide
        // has to work on a strip that may have no size yet.
        thumbs.setPanelVisible(false, false);
        ShadowLooper.idleMainLooper();
        assertTrue("closed, the strip is out of view", strip.getTop() + strip.getTranslationY() >= thumbs.getView().getHeight());

        RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
        // Show and hide are posted back to back, so the hide arrives as the slide-in starts; once
        // the looper runs both, the strip must end closed.
        RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(false, false));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        presenter.destroy();

        // A slide-in that kept running after the hide would leave translationY at 0 instead.
        assertEquals(strip.getHeight(), strip.getTranslationY(), 0f);
    }

    /** 全屏's thumbnails, added where the class puts them. */
    private WhiteboardThumbView addThumbs() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's own layout supplies lc_liveclass_root and the landscape top container
        // that the fragment is added to.
        activity.setContentView(R.layout.lc_activity_liveclass);
        presenter = new WhiteboardThumbPresenter(new SuiteService() {
            @Override
            public int getAppId() {
                return 0;
            }
        }, new WhiteboardService());
        WhiteboardThumbView thumbs = new WhiteboardThumbView();
        thumbs.setPresenter(presenter);
        activity.getFragmentManager().beginTransaction().add(R.id.lc_liveclass_landscape_top, thumbs).commitNow();
        return thumbs;
    }
}
