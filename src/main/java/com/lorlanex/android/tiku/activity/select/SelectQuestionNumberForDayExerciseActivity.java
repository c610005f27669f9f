/*
 * Opens the random-exercise screen, where each category tab from BaseCategoryTabActivity gets a
 * QuestionNumSelectFragment tied to that tab's QuestionBox id.
 */
package com.lorlanex.android.tiku.activity.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class SelectQuestionNumberForDayExerciseActivity extends BaseCategoryTabActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectQuestionNumberForDayExerciseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.random_exercise));
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox questionBox) {
        // A default count of 0 leaves only the 'all' option visible, so the count stays 0; both
        // callbacks are empty, so a tap only saves the count and logs the event.
        QuestionNumSelectFragment fragment = QuestionNumSelectFragment.newInstance(new QuestionNumSelectFragment.SelectListener() {
            @Override
            public void onStartExercise(int choicedNum) {
            }

            @Override
            public void onContinueExercise(int choicedNum) {
            }
        }, 0);
        // The id goes through a String because setQuestionBoxId parses one; an id of 0 or less
        // shows only the start button.
        fragment.setQuestionBoxId(String.valueOf(questionBox.getId()));
        return fragment;
    }
}
