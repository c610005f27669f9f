/*
 * Connects the day exercise's question-number chooser to DayExerciseActivity. Starting afresh
 * first clears the box's saved random-homework record, while continuing keeps it. Both then launch
 * with the same extras: the box, its category, the second category, the chosen count and a fixed
 * source page.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lorlanex.android.tiku.activity.exercise.DayExerciseActivity;
import com.lorlanex.android.tiku.activity.select.QuestionNumSelectFragment;
import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * The day exercise that the home's everyday exercise item opens: the day exercise's question-number
 * chooser, whose start begins today's exercise of the tab's question box (DayExerciseActivity with
 * the box, its category and the chosen count), dropping the box's unfinished answers, and whose
 * continue opens it again over them.
 */
public class ExerciseSelectQuestionNumberActivity extends SelectQuestionNumberForDayExerciseActivity {

    @Override
    protected AppBaseFragment createFragment(final QuestionBox questionBox) {
        // The cast holds only if the base creates a QuestionNumSelectFragment.
        QuestionNumSelectFragment fragment = (QuestionNumSelectFragment) super.createFragment(questionBox);
        fragment.setListener(new QuestionNumSelectFragment.SelectListener() {
            @Override
            public void onStartExercise(int choicedNum) {
                // Cleared before the launch, so the new exercise starts without the box's saved
                // record.
                EduPrefStore.clearRandomHomeworkRecord(ExerciseSelectQuestionNumberActivity.this, questionBox.getId());
                startDayExercise(questionBox, choicedNum);
            }

            @Override
            public void onContinueExercise(int choicedNum) {
                startDayExercise(questionBox, choicedNum);
            }
        });
        return fragment;
    }

    private void startDayExercise(QuestionBox questionBox, int questionNum) {
        // The second category id is stored as a string. A non-empty all-digit value parses to an
        // int and anything else becomes 0: "15" gives 15, "" gives 0, "a1" gives 0.
        String secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(this);
        // The box's id and category id are unboxed, so both must be non-null.
        Intent intent = new Intent(this, DayExerciseActivity.class)
                .putExtra("extra_box_id", questionBox.getId().longValue())
                .putExtra("extra_category_id", questionBox.getCategory_id().intValue())
                .putExtra("extra_second_category_id", TextUtils.isDigitsOnly(secondCategoryId) && !secondCategoryId.isEmpty()
                        ? Integer.parseInt(secondCategoryId) : 0)
                .putExtra("extra_question_num", questionNum)
                .putExtra("extra_from_page", "首页");
        startActivity(intent);
    }
}
