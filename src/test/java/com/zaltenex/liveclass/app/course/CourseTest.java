/*
 * Checks which page the course web view loads as the class moves on. A class-state page from the
 * assets is shown while nothing is drawn, and a blank page replaces it once the whiteboard reports
 * a view. FedSuite and FedBoard keep the listener each one is given, so the test can drive
 * onItemPending, onViewUriChanged and onItemDone by hand. The web view's shadow then shows,
 * through getLastLoadedUrl, what each step loaded.
 */
package com.zaltenex.liveclass.app.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /** The class's suite channel, as the test feeds it. */
    private static class FedSuite extends SuiteService {
        SuiteListener listener;

        @Override
        public void addListener(SuiteListener listener) {
            this.listener = listener;
        }
    }

    /** The whiteboard, as the test feeds it. */
    private static class FedBoard extends WhiteboardService {
        WhiteboardListener listener;

        @Override
        public void addListener(WhiteboardListener listener) {
            this.listener = listener;
        }
    }

    @Test
    public void theCourseShowsTheClassStatePagesUntilTheBoardShowsAFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FedSuite suite = new FedSuite();
        FedBoard board = new FedBoard();
        CourseView view = new CourseView(activity);
        // The first page is loaded by the time setPresenter returns: state page 0 must be present
        // before any event arrives.
        view.setPresenter(new CoursePresenter(new CourseService(), suite, board));
        WebView web = view.findViewById(R.id.lc_app_course_web);
        assertEquals("file:///android_asset/liveclass/class_state_0.html", shadowOf(web).getLastLoadedUrl());

        // A pending item switches the view to state page 1. The same id, 7, is used later when the
        // item finishes.
        suite.listener.onItemPending(7);
        assertEquals("file:///android_asset/liveclass/class_state_1.html", shadowOf(web).getLastLoadedUrl());

        // A view URI from the board replaces the state page with about:blank.
        board.listener.onViewUriChanged("frame-1");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // Finishing the item brings back a state page, number 2, even though the board had shown a
        // frame, so the done state takes over from the board's page.
        suite.listener.onItemDone(7);
        assertEquals("file:///android_asset/liveclass/class_state_2.html", shadowOf(web).getLastLoadedUrl());
    }
}
