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
        SuiteService suiteService = new SuiteService() {
            @Override
            public int getAppId() {
                return AppId.DESKTOP;
            }
        };
        DeskSharePresenter presenter = new DeskSharePresenter(suiteService);
        final List<String> shown = new ArrayList<>();
        presenter.attachView(new DeskShareContract.View() {
            @Override
            public void beginApp(boolean teacherVideo) {
                shown.add(teacherVideo ? "camera placeholder" : "desktop placeholder");
            }

            @Override
            public void endApp() {
                shown.add("hidden");
            }

            @Override
            public ScreenOrientation getScreenOrientation() {
                return ScreenOrientation.Portrait;
            }
        });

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
        SuiteService suiteService = new SuiteService() {
            @Override
            public int getAppId() {
                return AppId.CAMERA;
            }
        };
        DeskSharePresenter presenter = new DeskSharePresenter(suiteService);
        EventBus.getDefault().post(new ShowVideoEvent(true));
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> shown = new ArrayList<>();
        presenter.attachView(new DeskShareContract.View() {
            @Override
            public void beginApp(boolean teacherVideo) {
                shown.add("placeholder");
            }

            @Override
            public void endApp() {
                shown.add("hidden");
            }

            @Override
            public ScreenOrientation getScreenOrientation() {
                return ScreenOrientation.Portrait;
            }
        });
        EventBus.getDefault().post(new OnAppUsingEvent(AppId.CAMERA));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("hidden");
        assertEquals(expected, shown);
        presenter.destroy();
    }
}
