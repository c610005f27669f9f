/*
 * Category tab screen whose base class makes a tab for each question box; createFragment supplies
 * each box's DayExerciseFragment, built from the box's id, category and name.
 */
package com.lorlanex.android.tiku.ui.dayexercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

/**
 * The day exercise (the app://clockin link, the home's day exercise dialog): a tab for each
 * question box chosen for the current exam, each the box's clock-in calendar, ranking and comments.
 */
public class CategoryDayExerciseActivity extends BaseCategoryTabActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CategoryDayExerciseActivity.class);
        // The new task lets start be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.day_exercise_title));
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox questionBox) {
        return DayExerciseFragment.newInstance(questionBox.getId(), questionBox.getCategory_id(), questionBox.getName());
    }

    /** Whether the fragment is the tab showing now. */
    public boolean isCurrentFragment(AppBaseFragment fragment) {
        // A null fragment is never current, even when getCurrentFragment returns null.
        return fragment != null && getCurrentFragment() == fragment;
    }
}
