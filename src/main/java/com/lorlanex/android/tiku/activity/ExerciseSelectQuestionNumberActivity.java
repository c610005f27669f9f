package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity;

/**
 * The day exercise that the home's everyday exercise item opens: the day exercise's question-number
 * chooser, as the newer home opens it.
 */
public class ExerciseSelectQuestionNumberActivity extends SelectQuestionNumberForDayExerciseActivity {
}
