/*
 * Drives the wrong-question exercise from start to finish against a fake JApi whose replies are
 * parsed from fixed JSON. Two questions come back: a single-choice one whose right answer is B and
 * a true-false one whose right answer is A. The test picks B on the first page and checks that it
 * is stored on the first question's wrapper and that the pager moves on. It then picks A on the
 * second page and submits. The calls map, filled by the fake, lets the test read back the
 * arguments given to submitHomework, check the answers JSON they carry and check the report screen
 * that opens.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.WrongQuestionExerciseActivity;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.data.response.SubmitHomeworkRes;
import com.lorlanex.android.tiku.databinding.ViewChoiceQuestionOptionBinding;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.report.ExerciseReportActivityV2;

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

/**
 * Answering the wrong questions: the questions the api sends show one a page, a chosen option is
 * kept as the question's answer and moves on, and submitting sends the answers and opens the report.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionExerciseActivityTest {

    /**
     * Filled by the fake api with each method name and its call arguments, as the test reads it;
     * the submitHomework entry is read back after submitting.
     */
    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void setUp() {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // Two questions with one topic each: question 101 with topic 11 has options A and B with B
        // right, and question 102 with topic 12 has A right. These ids are the ones the submitted
        // answers JSON must carry.
        answers.put("destroyErrorQuestions", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"exerciseInfo\":{\"id\":\"501\",\"name\":\"错题练习\"},\"questionList\":["
                + "{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
                + "\"answer_option\":\"B\",\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"}]}]},"
                + "{\"id\":102,\"qtype\":3,\"content\":\"<p>二大于一</p>\",\"topic_list\":[{\"id\":12,\"qtype\":3,"
                + "\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"对\"},{\"seq\":\"B\",\"content\":\"错\"}]}]}]}}",
                HomeworkRes.class));
        // A success reply for the submit, which the test follows through to the report screen.
        answers.put("submitHomework", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"homeworkId\":501,\"user_homework_id\":9}}",
                SubmitHomeworkRes.class));
        answers.put("savePracticeDuration", FakeApis.json("{\"status\":{\"code\":0}}", com.lorlanex.android.repository.base.BooleanRes.class));
        // Swapped in by field name before the activity is built, so the screen's calls reach this
        // fake.
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers, calls));
    }

    @After
    public void tearDown() {
        // Puts null back into the field so later tests do not get this fake.
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void aChosenOptionIsTheAnswerAndIsSubmitted() {
        // Only extras are passed in; the questions themselves come from the fake
        // destroyErrorQuestions reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongQuestionExerciseActivity.class)
                .putExtra("extra_category_id", 5)
                .putExtra("extra_box_id", 11L)
                .putExtra("extra_tech_id", 3L)
                .putExtra("extra_title", "错题本");
        WrongQuestionExerciseActivity activity = Robolectric.buildActivity(WrongQuestionExerciseActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work, so the pages are built before they are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.getViewPager().getAdapter().getCount());
        // Child 0 is taken as the first question's page, since nothing has paged yet.
        View page = activity.getViewPager().getChildAt(0);
        assertEquals("一加一等于几？", ((TextView) page.findViewById(R.id.answer_panel_content)).getText().toString().trim());
        LinearLayout options = page.findViewById(R.id.answer_panel_options);
        // Row 1 is option B, as the next two asserts confirm; row 0 would be A.
        ViewChoiceQuestionOptionBinding optionB = ViewChoiceQuestionOptionBinding.bind(options.getChildAt(1));
        assertEquals("B", optionB.chktvOptionIcon.getText().toString());
        assertEquals("二", optionB.itvOptionContent.getText().toString());

        // The click goes to the option row itself, and the idle after it lets the pager's move to
        // the next page run.
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Answers are held per topic on the question's wrapper, so answers index 0 is topic 11.
        assertEquals(Arrays.asList("B"), activity.questionWrappers.get(0).answers.get(0).optionAnswers);
        assertTrue(optionB.chktvOptionIcon.isChecked());
        // A single choice moves on to the next question.
        assertEquals(1, activity.getViewPager().getCurrentItem());

        // Row 0 on the second page is A, the right answer to question 102.
        View second = activity.getViewPager().getChildAt(1);
        ((LinearLayout) second.findViewById(R.id.answer_panel_options)).getChildAt(0).performClick();
        activity.findViewById(R.id.exercise_header_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Object[] submitted = calls.get("submitHomework");
        // Argument 1 is the exercise id, the string 501 from exerciseInfo read as a long. Argument
        // 7 is the answers as JSON in question order, one entry per topic, each with its chosen
        // options.
        assertEquals(501L, submitted[1]);
        assertEquals("[{\"question_id\":101,\"topic_id\":11,\"answer\":[\"B\"]},{\"question_id\":102,\"topic_id\":12,\"answer\":[\"A\"]}]",
                submitted[7]);
        // Submitting both opens the report screen and finishes the exercise.
        assertEquals(ExerciseReportActivityV2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
