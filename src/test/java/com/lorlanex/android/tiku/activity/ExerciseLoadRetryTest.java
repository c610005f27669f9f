/*
 * Checks that a failed load of a chapter exercise can be retried from the error view. The fake
 * JApi starts with an empty answer map, so the first getChapterPractice fails and the status view
 * shows the retry text. The test then puts an answer into the same map the fake was given and taps
 * the error text with real touch events. The second load must hide the status view and fill the
 * pager with one question. tap sends a down and an up at the view's centre through the root view.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter exercise whose questions fail to load: a tap on 获取失败，点击重试 loads them again. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLoadRetryTest {

    /**
     * Puts null back into mJApi so the fake does not stay for later tests.
     */
    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void tappingTheShownErrorLoadsTheQuestionsAgain() {
        // Runs the fake's work at once, so each idle of the main looper finishes a whole load.
        FakeApis.runIoAtOnce();
        // no answer yet: the request fails
        Map<String, Object> answers = new HashMap<>();
        // The map is the same object filled in later, which is how the retry sees an answer the
        // first load did not. No calls map is passed because arguments are not checked.
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers));
        Intent chooser = new Intent(RuntimeEnvironment.getApplication(), SelectQueNumForChapterExerciseActivity.class)
                .putExtra("box_id", 31L).putExtra("tech_id", 3L).putExtra("obj_id", 77).putExtra("obj_type", 1)
                .putExtra("mode", 2).putExtra("type", 2).putExtra("title", "第一章");
        SelectQueNumForChapterExerciseActivity select =
                Robolectric.buildActivity(SelectQueNumForChapterExerciseActivity.class, chooser).setup().get();
        select.findViewById(R.id.request_num_10).performClick();
        select.findViewById(R.id.tv_begin_exercise).performClick();
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView error = activity.findViewById(R.id.tv_error_page_desc);
        assertEquals("获取失败，点击重试", error.getText().toString());
        // A visible status view covering the screen is the failed state; the retry must turn it to
        // GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_view).getVisibility());

        answers.put("getChapterPractice", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"exerciseInfo\":{\"id\":\"601\",\"name\":\"第一章\"},\"questionList\":["
                + "{\"id\":201,\"qtype\":0,\"content\":\"<p>一加二等于几？</p>\",\"topic_list\":[{\"id\":21,\"qtype\":0,"
                + "\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"三\"},{\"seq\":\"B\",\"content\":\"二\"}]}]}]}}",
                HomeworkRes.class));
        // A tap rather than performClick, so the touch goes through the window's dispatch as a
        // finger's would.
        tap(error);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.status_view).getVisibility());
        assertEquals(1, activity.getViewPager().getAdapter().getCount());
    }

    /** A finger's tap on the middle of the view, given to the window as the screen would. */
    private static void tap(View view) {
        // getLocationInWindow fills the array with the view's left and top in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the centre. For example, a view at 100, 200 sized 300 by 40 is tapped
        // at 250, 220.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now, the up is 50 ms later in event time, and meta state
        // is 0. The events are given to the root so the hierarchy routes them to the view under
        // the point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
