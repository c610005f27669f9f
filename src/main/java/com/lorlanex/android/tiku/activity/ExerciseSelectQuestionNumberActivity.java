package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * The day exercise that the home's everyday exercise item opens: its subject, the current box.
 */
public class ExerciseSelectQuestionNumberActivity extends TitledInfoActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.everyday_exercise);
    }

    @Override
    protected CharSequence getContentText() {
        return EduPrefStore.getInstance().getCurrentBoxName(this);
    }
}
