/*
 * Checks that the day exercise screen, started through DayExerciseActivity.start, asks JApi for
 * the daily practice and shows the question it gets back. FakeApis puts fakes into the mJApi and
 * mTikuApi fields. These fakes answer by method name and record each call's arguments in calls.
 * runIoAtOnce makes their work run without waiting, so one idle of the main looper finishes the
 * load. tearDown puts null back so the fakes do not stay for other tests.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.DayExerciseActivity;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The day exercise that the calendar starts: today's paper (no date sent) and its questions. */
@RunWith(RobolectricTestRunner.class)
public class DayExerciseActivityTest {

    /**
     * Maps a faked method's name to the arguments of its call; read only after the screen has
     * loaded.
     */
    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void setUp() {
        FakeApis.runIoAtOnce();
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, Collections.singletonMap("getDailyPractice",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"exerciseInfo\":{\"id\":\"601\",\"name\":\"每日一练\"},"
                        + "\"questionList\":[{\"id\":201,\"qtype\":0,\"content\":\"<p>今天的题</p>\",\"topic_list\":[{\"id\":21,"
                        + "\"qtype\":0,\"option_list\":[{\"seq\":\"A\",\"content\":\"甲\"}]}]}]}}", HomeworkRes.class)), calls));
        // The tiku API gets an empty answer map, so the screen talks to a fake here too.
        FakeApis.useApi("mTikuApi", FakeApis.answering(ITikuApi.class, Collections.emptyMap()));
    }

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void loadsTodaysPaperAndShowsItsQuestions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DayExerciseActivity.start(host, 7L, 5, 2, 3, "home", 0L);
        DayExerciseActivity activity = Robolectric.buildActivity(DayExerciseActivity.class,
                shadowOf(host).getNextStartedActivity().putExtra("extra_box_id", 11L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Object[] request = calls.get("getDailyPractice");
        // Arguments are compared by position in the getDailyPractice call. start's 5 and 2 come
        // back as longs in places 1 and 2, and its first argument 7L comes back in place 3.
        assertEquals(5L, request[1]);
        assertEquals(2L, request[2]);
        assertEquals(7L, request[3]);
        // A null in place 5 means no date is sent, which asks for today's paper.
        assertNull(request[5]);
        // The header reads 随机练习 although the reply names the paper 每日一练, so the title does not
        // come from the reply.
        assertEquals("随机练习", ((TextView) activity.findViewById(R.id.exercise_header_title)).getText().toString());
        assertEquals(1, activity.getViewPager().getAdapter().getCount());
        assertEquals("今天的题", ((TextView) activity.getViewPager().getChildAt(0)
                .findViewById(R.id.answer_panel_content)).getText().toString().trim());
    }
}
