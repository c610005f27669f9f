/*
 * Drives the question-count screen of the random exercise through Robolectric, with one chosen
 * question box held in preferences. The preferences are written before the activity is built,
 * because the screen reads them during setup. A homework record saved later is picked up only
 * after a pause and resume. The test checks which of start and continue is shown, and that
 * choosing all and starting again stores a count of 0 while the title stays the random exercise's.
 */
package com.lorlanex.android.tiku.activity.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The random exercise's count screen, a tab per chosen question box: "all" is the only count
 * offered, a box with an unfinished exercise offers to continue it, and starting keeps the count.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectQuestionNumberForDayExerciseActivityTest {

    @Test
    public void aBoxWithAnUnfinishedExerciseOffersToContinueIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The box list is saved under the same category 5 that is set as current, so the screen
        // reads back this one box.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));
        // A count of 20 is saved beforehand, so the 0 asserted at the end comes from starting with
        // all and not from an unset value.
        EduPrefStore.getInstance().saveQuestionNum(app, 20);

        ActivityController<SelectQuestionNumberForDayExerciseActivity> controller =
                Robolectric.buildActivity(SelectQuestionNumberForDayExerciseActivity.class).setup();
        // Runs what setup posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        SelectQuestionNumberForDayExerciseActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.request_all).getVisibility());
        // Only the all choice is visible; the count-5 option keeps its layout space but is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.request_num_5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start_exercise).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_continue_exercise).getVisibility());

        // The record is saved for box 11, the id of the chosen box.
        EduPrefStore.saveRandomHomeworkRecord(app, 11, new HomeworkRecord(11, 0, 3, null, new HashMap<>()));
        // The record is seen only after the pause and resume cycle, and the views then show
        // continue in place of start.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_continue_exercise).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_start_exercise).getVisibility());

        // With an unfinished exercise, starting over goes through the start-again button; after
        // choosing all, it leaves 0 as the selected count.
        activity.findViewById(R.id.request_all).performClick();
        activity.findViewById(R.id.tv_start_exercise_again).performClick();
        assertEquals(0, EduPrefStore.getInstance().getSelectQuestionNum(app));
        assertEquals("随机练习", activity.mTitleBar.getTitle().toString());
    }
}
