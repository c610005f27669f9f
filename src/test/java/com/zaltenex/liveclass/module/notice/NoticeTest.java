/*
 * Robolectric tests of the notice popup and of its component. FedSuite stands in for the suite
 * service: the test fills its notice list, keeps the listener the component registers, and calls
 * onStageChanged on that listener to make the component look at the notices. The first test
 * follows one notice from the popup to its confirmation. The second repeats the same notice under
 * two sids and checks that confirming it under one sid still leaves it shown under the other.
 */
package com.zaltenex.liveclass.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.liveclass.module.notice.view.NoticePresenterP;
import com.zaltenex.liveclass.module.notice.view.NoticeViewP;
import com.zaltenex.liveclass.service.course.CourseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** The class's signalling, as the test feeds it: a notice list and the listener it reports to. */
    private static class FedSuite extends SuiteService {
        final List<Notice> notices = new ArrayList<>();
        /**
         * Holds the last listener added; it stays null until attachServices registers one.
         */
        SuiteListener listener;

        @Override
        public void addListener(SuiteListener listener) {
            this.listener = listener;
        }

        @Override
        public List<Notice> getNoticeList() {
            // Returns the live list, so notices added to it later are also seen.
            return notices;
        }
    }

    private static Notice notice(long id, boolean enable, String text) {
        Notice notice = new Notice();
        notice.id = id;
        notice.enable = enable;
        notice.text = text;
        return notice;
    }

    @Test
    public void theFirstEnabledNoticeShowsUntilTheUserConfirmsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.init(activity);
        FedSuite suite = new FedSuite();
        suite.notices.add(notice(1, false, "hidden"));
        suite.notices.add(notice(2, true, "Class starts at 8"));

        NoticeComponent component = new NoticeComponent();
        CourseService course = new CourseService();
        course.setLessonMode(77);
        // The getter returns the suite for ServiceType.Suite and the course service for every
        // other type.
        component.attachServices(type -> type == ServiceType.Suite ? suite : course);
        NoticeViewP view = new NoticeViewP(activity, new GroupManager());
        // The view gets its presenter after the component is attached, so the presenter wraps a
        // component that already listens to the suite.
        view.attachPresenter(new NoticePresenterP(component));

        // Stage 0 is reported through the listener the component registered, which makes it read
        // the notice list; idling the main looper then shows the popup.
        suite.listener.onStageChanged(0);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.lc_popup_notice_content);
        // Notice 1 is disabled and skipped, so the popup shows notice 2, the first enabled one.
        assertEquals("Class starts at 8", content.getText().toString());

        // Confirmation goes through the button's click, and the looper is then idled so the
        // dismissal takes effect.
        dialog.findViewById(R.id.lc_popup_notice_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A confirmed notice is no longer among those to show.
        assertTrue(component.getNotifyNotices().isEmpty());
        component.destroy();
    }

    @Test
    public void aNoticeConfirmedInOneCourseStillShowsInAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.init(activity);
        List<Integer> shown = new ArrayList<>();
        for (long sid : new long[] {5, 6}) {
            FedSuite suite = new FedSuite();
            suite.notices.add(notice(2, true, "Class starts at 8"));
            NoticeComponent component = new NoticeComponent();
            CourseService course = new CourseService();
            // sid, the loop variable, is the third argument to init; the other values are the same
            // on both passes.
            course.init(activity, null, sid, 1, "course", "", "me", null);
            course.setLessonMode(77);
            component.attachServices(type -> type == ServiceType.Suite ? suite : course);
            suite.listener.onStageChanged(0);
            shown.add(component.getNotifyNotices().size());
            // The ignore event is posted on RxBus and delivered when the looper idles, before the
            // component is destroyed.
            RxBus.getDefault().post(new IgnoreNoticeEvent(suite.notices.get(0)));
            shadowOf(Looper.getMainLooper()).idle();
            component.destroy();
        }
        // Both passes show the one notice, so the counts are 1 and 1.
        assertEquals(Arrays.asList(1, 1), shown);
    }
}
