package com.lorlanex.android.tiku.ui.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.VideoDetailActivity;
import com.lorlanex.android.tiku.frg.MyCourseFragment;
import com.lorlanex.android.tiku.utils.AppRedirecter;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My course (app://home/study): its recorded, live and paper tabs load from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void theStudyLinkShowsTheThreeTabsFromTheServer() throws Exception {
        // Paths ending in /courses/lists get one group, "会计", with the child course 41. Paths
        // ending in /online get the live course 42. Any other path gets a paper list. Every body
        // shares the envelope with code 0, and each yields one group per page.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = path.endsWith("/courses/lists") ? "[{\"name\":\"会计\",\"children\":[{\"name\":\"会计精讲\",\"course_id\":41}]}]"
                        : path.endsWith("/online") ? "[{\"name\":\"直播冲刺\",\"course_id\":42}]"
                        : "[{\"title\":\"2019 真题\"}]";
                return new MockResponse().setBody("{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":" + data + "}");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppRedirecter.redirect(app, "app://home/study", null, null, null, null));
        MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The three tab pages live in the child fragment manager of the activity's first fragment.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments();
        // Waits at most 250 × 20 ms = 5 s for all three pages to load.
        for (int i = 0; i < 250 && !loaded(pages); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, pages.size());
        assertTrue(loaded(pages));
        ExpandableListView records = pages.get(0).getView().findViewById(R.id.expandListview);
        // The group must be expanded first. In flat positions, 0 is the group header and 1 is its
        // first child, course 41.
        records.expandGroup(0);
        // The view argument is null. Only the flat position 1 and the id 0 are passed to the click
        // handling.
        records.performItemClick(null, 1, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("41", opened.getStringExtra("course_id"));
    }

    /**
     * True only when there are exactly three pages and every page has a view with an expandable
     * list whose adapter holds one group. An empty list of pages falls through to the size check
     * and gives false.
     */
    private static boolean loaded(List<Fragment> pages) {
        for (Fragment page : pages) {
            View view = page.getView();
            ExpandableListView list = view == null ? null : view.findViewById(R.id.expandListview);
            if (list == null || list.getExpandableListAdapter() == null || list.getExpandableListAdapter().getGroupCount() != 1) {
                return false;
            }
        }
        return pages.size() == 3;
    }
}
