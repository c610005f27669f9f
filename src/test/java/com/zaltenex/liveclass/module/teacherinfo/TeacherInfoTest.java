/*
 * Checks that the teacher info fragment starts hidden when the view state is left on its default,
 * the discussion page. The info component gets only the launcher and the view state gets no
 * services at all. The presenter ties the launcher and both components together, and all three are
 * destroyed at the end.
 */
package com.zaltenex.liveclass.module.teacherinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.module.teacherinfo.view.TeacherInfoPresenter;
import com.zaltenex.liveclass.module.teacherinfo.view.TeacherInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoTest {

    @Test
    public void theTeacherPageStaysHiddenWhileTheDiscussionShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveClassLauncher launcher = new LiveClassLauncher();
        TeacherInfoComponent info = new TeacherInfoComponent();
        // The getter gives the launcher for ServiceType.Launcher, and null for any other type.
        info.attachServices(type -> type == ServiceType.Launcher ? launcher : null);
        ViewStateComponent viewState = new ViewStateComponent();
        viewState.attachServices(type -> null);
        TeacherInfoPresenter presenter = new TeacherInfoPresenter(launcher, info, viewState);

        TeacherInfoView view = new TeacherInfoView();
        view.setPresenter(presenter);
        // commitNow adds the fragment at once; idling the main looper then runs what it posted
        // before visibility is checked.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.isHidden());
        // The presenter is destroyed first, then the two components it was built on.
        presenter.destroy();
        info.destroy();
        viewState.destroy();
    }
}
