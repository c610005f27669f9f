package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * The past exam papers that the home's real paper item opens: their subject, the current box.
 */
public class HistoryExamActivity extends TitledInfoActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.history_exam);
    }

    @Override
    protected CharSequence getContentText() {
        return EduPrefStore.getInstance().getCurrentBoxName(this);
    }
}
