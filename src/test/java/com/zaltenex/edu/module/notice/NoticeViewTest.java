/*
 * Robolectric tests of the notice page and of how an ignored notice is kept per course. The first
 * test adds the notice fragment to an activity and checks whether it starts visible. The second
 * runs the notice component twice over the same notice, each time with fresh stub services and a
 * launcher for a different course id, and counts the notices it would show.
 */
package com.zaltenex.edu.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.edu.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.edu.module.notice.view.NoticePresenter;
import com.zaltenex.edu.module.notice.view.NoticeView;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.liveclass.Notice;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.base.service.ServiceType;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {

    @Test
    public void theNoticePageStaysHiddenWhileTheDiscussionShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeView view = new NoticeView();
        view.setPresenter(new NoticePresenter(new NoticeComponent(), new ViewStateComponent()));
        // commitNow adds the fragment at once, and idling the main looper runs anything it posted,
        // so the hidden state is checked after both.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // With fresh components and no page change, the notice page starts hidden.
        assertTrue(view.isHidden());
    }

    @Test
    public void aNoticeIgnoredInOneCourseStillShowsInAnother() {
        // App.init is given an activity before any component runs.
        App.init(Robolectric.buildActivity(Activity.class).setup().get());
        Notice notice = new Notice();
        notice.id = 2;
        notice.enable = true;
        List<Integer> shown = new ArrayList<>();
        for (long courseId : new long[] {5, 6}) {
            // A one-element array lets the anonymous suite capture the listener that the component
            // registers during init.
            SuiteListener[] listener = new SuiteListener[1];
            SuiteService suite = new SuiteService() {
                @Override
                public void addListener(SuiteListener l) {
                    listener[0] = l;
                }

                @Override
                public List<Notice> getNoticeList() {
                    return Collections.singletonList(notice);
                }
            };
            EduLauncher launcher = new EduLauncher().setCourseId(courseId);
            CourseService course = new CourseService();
            course.setMyUid(77);
            NoticeComponent component = new NoticeComponent();
            // The getter returns the suite for Suite, the launcher for Launcher and the course
            // service for every other type.
            component.init(type -> type == ServiceType.Suite ? suite
                    : type == ServiceType.Launcher ? launcher : course);
            // A successful login response makes the component read the notice list. If init
            // registered no listener, listener[0] is null and this line throws.
            listener[0].onLoginResp(true, 0, "");
            shown.add(component.getNotifyNotices().size());
            // The notice ignored here in course 5 must still be shown when the loop runs again for
            // course 6.
            EventBus.getDefault().post(new IgnoreNoticeEvent(notice));
            component.uninit();
        }
        // Each course shows the one notice, so the counts are 1 and 1; a 0 on the second pass
        // would mean the ignore carried over to the other course.
        assertEquals(Arrays.asList(1, 1), shown);
    }
}
