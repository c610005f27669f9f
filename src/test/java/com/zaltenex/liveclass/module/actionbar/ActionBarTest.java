/*
 * Drives the landscape action bar through RxBus. The helper adds ActionBarView with a real
 * presenter to a plain activity, records each SetMicOpenEvent's flag in opened, grants leave to
 * speak and returns the countdown popup. Each test then advances the Robolectric main looper, and
 * for the icon's shrink real time as well. It then checks whether the popup closed and how often
 * the mic was told to open.
 */
package com.zaltenex.liveclass.module.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarPresenter;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarView;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    private ActionBarPresenter presenter;
    /**
     * Filled by the subscription made in giveLeaveToSpeak. JUnit builds a new instance for each
     * test method, so the list starts empty in each test.
     */
    private final List<Boolean> opened = new ArrayList<>();
    private Subscription mic;

    /** 全屏's action bar, as the class adds it; the teacher's leave to speak counts down 3, 2, 1 and opens the mic. */
    @Test
    public void theLandscapeActionBarCountsDownToTheMic() throws Exception {
        PopupWindow countdown = giveLeaveToSpeak();
        assertEquals("3", ((TextView) countdown.getContentView().findViewById(R.id.tv2)).getText().toString());
        // the mic icon's shrink runs on its own thread
        for (int i = 0; i < 200 && countdown.isShowing(); i++) {
            // Each pass sleeps 10 ms of real time for that thread, then runs 100 ms of queued
            // main-looper work. There are at most 200 passes, about 2 s real time and 20 s looper
            // time, before the popup must have closed.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // From here on opened no longer changes, so the assertions read a fixed list.
        mic.unsubscribe();
        presenter.destroy();

        assertFalse(countdown.isShowing());
        assertEquals("[true]", opened.toString());
    }

    /** Leave taken back while the mic icon shrinks and given again at once: the new countdown runs its full length. */
    @Test
    public void leaveGivenAgainWhileTheMicShrinksCountsDownAnew() throws Exception {
        PopupWindow countdown = giveLeaveToSpeak();
        View numbers = countdown.getContentView().findViewById(R.id.rl);
        // Waits, for at most 100 steps of 100 ms looper time, until the number layout hides; the
        // method's comment takes that as the start of the shrink.
        for (int i = 0; i < 100 && numbers.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        RxBus.getDefault().post(new OnMicPermissionChangedEvent(false));
        RxBus.getDefault().post(new OnMicPermissionChangedEvent(true));
        // One idle handles both permission events, so the revoke and the new grant land back to
        // back while the first shrink is still running.
        ShadowLooper.idleMainLooper();
        // the first shrink's thread ends and sends its message
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        mic.unsubscribe();

        assertTrue(countdown.isShowing());
        // An empty list means the first shrink's late message neither opened the mic nor closed
        // the new countdown.
        assertEquals("[]", opened.toString());
        presenter.destroy();
    }

    /** 全屏's action bar as the class adds it, the mic's openings kept in opened; the teacher gives leave to speak: the countdown. */
    private PopupWindow giveLeaveToSpeak() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.lc_liveclass_root);
        activity.setContentView(root);
        ActionBarView actionBar = new ActionBarView();
        presenter = new ActionBarPresenter(new MediaService(), new CourseService(), new MicComponent(activity),
                new AssistantComponent(), new RankComponent());
        actionBar.setPresenter(presenter);
        activity.getFragmentManager().beginTransaction().add(R.id.lc_liveclass_root, actionBar).commitNow();
        // Subscribed before the grant below, so the countdown's eventual SetMicOpenEvent is
        // caught.
        mic = RxBus.getDefault().toObservable(SetMicOpenEvent.class).subscribe(e -> opened.add(e.getOpen()));

        RxBus.getDefault().post(new OnMicPermissionChangedEvent(true));
        ShadowLooper.idleMainLooper();
        // The popup is taken as the application's latest, so it is the countdown only if the grant
        // was the last thing to open a popup.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }
}
