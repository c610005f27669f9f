/*
 * Drives the path from the question-count chooser into the chapter exercise. The chooser is built
 * from an intent carrying the chapter's extras; clicking the 10 option and the begin button starts
 * an intent from which ExerciseActivity is built. FakeApis answers getChapterPractice with one
 * question and records the call's arguments. runIoAtOnce plus one idle lets the load finish before
 * the checks. The test compares the shown question text and several arguments by position.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beginning a chapter's exercise from the question number chooser: the chapter's questions of the chosen count. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void setUp() {
        FakeApis.runIoAtOnce();
        // Only getChapterPractice is answered: one question with two options, whose answer_option
        // is A.
        Map<String, Object> answers = new HashMap<>();
        answers.put("getChapterPractice", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"exerciseInfo\":{\"id\":\"601\",\"name\":\"第一章\"},\"questionList\":["
                + "{\"id\":201,\"qtype\":0,\"content\":\"<p>一加二等于几？</p>\",\"topic_list\":[{\"id\":21,\"qtype\":0,"
                + "\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"三\"},{\"seq\":\"B\",\"content\":\"二\"}]}]}]}}",
                HomeworkRes.class));
        // Passing calls makes the fake record each call's arguments under its method's name.
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers, calls));
    }

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void showsTheChaptersQuestionsOfTheChosenCount() {
        // obj_id is put as the int 77 but comes back as 77L in the call. obj_type 1 comes back in
        // place 3.
        Intent chooser = new Intent(RuntimeEnvironment.getApplication(), SelectQueNumForChapterExerciseActivity.class)
                .putExtra("box_id", 31L).putExtra("tech_id", 3L).putExtra("obj_id", 77).putExtra("obj_type", 1)
                .putExtra("mode", 2).putExtra("type", 2).putExtra("title", "第一章");
        SelectQueNumForChapterExerciseActivity select =
                Robolectric.buildActivity(SelectQueNumForChapterExerciseActivity.class, chooser).setup().get();
        // Picking 10 here is what appears later as the last compared argument, place 7.
        select.findViewById(R.id.request_num_10).performClick();
        select.findViewById(R.id.tv_begin_exercise).performClick();
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // One idle is enough because the fake runs the IO work at once.
        shadowOf(Looper.getMainLooper()).idle();

        // Places 0, 1 and 6 of the call are not checked.
        Object[] call = calls.get("getChapterPractice");
        assertEquals(1, activity.getViewPager().getAdapter().getCount());
        assertEquals("一加二等于几？", ((TextView) activity.getViewPager().getChildAt(0)
                .findViewById(R.id.answer_panel_content)).getText().toString().trim());
        // The tech id, paper type, chapter, every question type and the chosen count.
        assertEquals(Arrays.asList(3L, 1, 77L, "0,1,2,3,4,5,6", 10), Arrays.asList(call[2], call[3], call[4], call[5], call[7]));
    }
}
