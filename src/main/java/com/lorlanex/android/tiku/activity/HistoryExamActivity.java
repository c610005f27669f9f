/*
 * Reuses the past-paper screen and only swaps the header title for the fixed history_exam string
 * instead of the arrow_title extra.
 */
package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.R;

/**
 * The past exam papers that the home's real paper item opens, under their own title.
 */
public class HistoryExamActivity extends HistoryTestExamActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.history_exam);
    }
}
