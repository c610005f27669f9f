package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity;

/**
 * The question chooser that ActUtils.toSelectQuestionAct opens; with no extras it chooses for the
 * chosen boxes, as the day exercise's question-number chooser does.
 */
public class SelectQuestionActivity extends SelectQuestionNumberForDayExerciseActivity {
}
