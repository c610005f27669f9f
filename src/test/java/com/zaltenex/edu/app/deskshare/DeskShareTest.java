/*
 * Checks when DeskSharePresenter shows the desktop or teacher-video placeholder and when it hides
 * it. Each test builds the presenter over a suite that reports a given app id. It then attaches a
 * view that appends to a list whatever it is told to show. Finally it posts app and video events
 * on the default EventBus and idles the main looper, so the events are handled before the recorded
 * list is compared.
 */
package com.zaltenex.edu.app.deskshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltenex.edu.app.camera.message.ShowVideoEvent;
import com.zaltenex.edu.app.camera.message.StopVideoEvent;
import com.zaltenex.edu.app.common.message.OnAppUsingEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeskShareTest {

    @Test
    public void theDesktopPlaceholderGivesWayToTheTeachersVideoAndComesBack() {
        DeskSharePresenter presenter = presenterOf(AppId.DESKTOP);
        // Different strings for the two placeholders make the list show which argument beginApp
        // got.
        List<String> shown = attachView(presenter, "camera placeholder", "desktop placeholder");

        // Expected in turn: the desktop app shows the desktop placeholder, the teacher's video
        // starting hides it, the video stopping brings it back, and switching to the whiteboard
        // hides it again.
        EventBus.getDefault().post(new OnAppUsingEvent(AppId.DESKTOP));
        EventBus.getDefault().post(new ShowVideoEvent(true));
        EventBus.getDefault().post(new StopVideoEvent(true));
        EventBus.getDefault().post(new OnAppUsingEvent(AppId.Whiteboard));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("desktop placeholder");
        expected.add("hidden");
        expected.add("desktop placeholder");
        expected.add("hidden");
        assertEquals(expected, shown);
        presenter.destroy();
    }

    @Test
    public void theTeachersVideoStartingBeforeTheViewIsAttachedStillKeepsThePlaceholderHidden() {
        DeskSharePresenter presenter = presenterOf(AppId.CAMERA);
        // The video event is handled before any view is attached, so nothing is recorded for it.
        EventBus.getDefault().post(new ShowVideoEvent(true));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = attachView(presenter, "placeholder", "placeholder");
        // Once the camera app is reported, the view is expected only to be told to hide, since the
        // teacher's video had already started.
        EventBus.getDefault().post(new OnAppUsingEvent(AppId.CAMERA));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("hidden");
        assertEquals(expected, shown);
        presenter.destroy();
    }

    /** The presenter, in a suite whose app is appId. */
    private static DeskSharePresenter presenterOf(int appId) {
        // Only getAppId is overridden; the suite reports appId as its current app.
        return new DeskSharePresenter(new SuiteService() {
            @Override
            public int getAppId() {
                return appId;
            }
        });
    }

    /** Attaches a view that writes down what it shows: the teacher's video's or the desktop's placeholder, or "hidden". */
    private static List<String> attachView(DeskSharePresenter presenter, String cameraPlaceholder, String desktopPlaceholder) {
        final List<String> shown = new ArrayList<>();
        presenter.attachView(new DeskShareContract.View() {
            @Override
            public void beginApp(boolean teacherVideo) {
                // beginApp(true) records the camera placeholder and beginApp(false) records the
                // desktop one.
                shown.add(teacherVideo ? cameraPlaceholder : desktopPlaceholder);
            }

            @Override
            public void endApp() {
                shown.add("hidden");
            }

            @Override
            public ScreenOrientation getScreenOrientation() {
                // The view always reports portrait.
                return ScreenOrientation.Portrait;
            }
        });
        return shown;
    }
}
