/*
 * Checks that a chapter exercise keeps and restores its progress, against a fake JApi that answers
 * getChapterPractice with two questions. The first screen, opened without a record, asks for the
 * questions, gets C chosen on the three-option question and is told to save its progress, which
 * starts a save-last-chapter service. The calls map is then cleared. A second screen opened for
 * the same chapter with the record flag set must show both pages, start at page 1 and have C
 * checked, all without asking again.
 */
package com.lorlanex.android.tiku.activity.exercise.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.databinding.ViewChoiceQuestionOptionBinding;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;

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
 * A chapter exercise: its questions come from the chapter practice call; leaving with the progress
 * kept saves the chapter's record and the last chapter, and opening the chapter again with its
 * record takes up the answers there, with no new call.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterExerciseActivityTest {

    /**
     * Filled by the fake with each method name and its call arguments; only the keys are checked
     * here.
     */
    private final Map<String, Object[]> calls = new HashMap<>();

    @Before
    public void setUp() {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // Question 201 has three options with C right, and question 202 has two. The option count
        // is how the test finds question 201's page after the restore.
        answers.put("getChapterPractice", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"exerciseInfo\":{\"id\":\"601\",\"name\":\"第一章\"},\"questionList\":["
                + "{\"id\":201,\"qtype\":0,\"content\":\"<p>一加二等于几？</p>\",\"topic_list\":[{\"id\":21,\"qtype\":0,"
                + "\"answer_option\":\"C\",\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"},"
                + "{\"seq\":\"C\",\"content\":\"三\"}]}]},"
                + "{\"id\":202,\"qtype\":3,\"content\":\"<p>三大于二</p>\",\"topic_list\":[{\"id\":22,\"qtype\":3,"
                + "\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"对\"},{\"seq\":\"B\",\"content\":\"错\"}]}]}]}}",
                HomeworkRes.class));
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers, calls));
    }

    @After
    public void tearDown() {
        // Resets the field so later tests do not get this fake.
        FakeApis.useApi("mJApi", null);
    }

    /**
     * Both screens get the same box 31, category 5, tech 3, obj 77 and type 1, so the second one
     * is the same chapter; only the record flag differs.
     */
    private Intent chapter(boolean hasRecord) {
        ChapterExerciseParams params = new ChapterExerciseParams();
        params.setChapterName("第一章");
        return new Intent(RuntimeEnvironment.getApplication(), ChapterExerciseActivity.class)
                .putExtra("extra_box_id", 31L).putExtra("extra_category_id", 5).putExtra("extra_tech_id", 3L)
                .putExtra("extra_obj_id", 77).putExtra("extra_obj_type", 1)
                .putExtra("chapter_exercise_params", params)
                .putExtra("extra_has_exercise_record", hasRecord);
    }

    @Test
    public void keptProgressIsTakenUpWhenTheChapterOpensAgain() {
        ChapterExerciseActivity first = Robolectric.buildActivity(ChapterExerciseActivity.class, chapter(false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a record, the screen has to ask the api for its questions.
        assertTrue(calls.containsKey("getChapterPractice"));
        assertEquals(2, first.getViewPager().getAdapter().getCount());

        ((LinearLayout) first.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(2).performClick();
        // The idle lets the choice settle and the pager move to page 1 before saving.
        shadowOf(Looper.getMainLooper()).idle();
        // saveProgress is called directly rather than through the back dialog, and it must start
        // the service with the save-last-chapter action.
        first.saveProgress();
        Intent saved = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.ACTION_SAVE_LAST_CHAPTER, saved.getAction());

        // Cleared so the next check sees only the calls made by the second screen.
        calls.clear();
        ChapterExerciseActivity again = Robolectric.buildActivity(ChapterExerciseActivity.class, chapter(true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No getChapterPractice call is made, yet both pages are back, taken from the saved
        // record.
        assertFalse(calls.containsKey("getChapterPractice"));
        assertEquals(2, again.getViewPager().getAdapter().getCount());
        // Page 1 is where the first screen was after the choice.
        assertEquals(1, again.getViewPager().getCurrentItem());
        // The first question's page (the one with three options): its third option kept.
        boolean kept = false;
        // Child order need not follow page order, so question 201's page is found by its three
        // option rows, and its row 2, C, must be checked.
        for (int i = 0; i < again.getViewPager().getChildCount(); i++) {
            LinearLayout options = again.getViewPager().getChildAt(i).findViewById(R.id.answer_panel_options);
            if (options.getChildCount() == 3) {
                kept = ViewChoiceQuestionOptionBinding.bind(options.getChildAt(2)).chktvOptionIcon.isChecked();
            }
        }
        assertTrue(kept);
    }
}
