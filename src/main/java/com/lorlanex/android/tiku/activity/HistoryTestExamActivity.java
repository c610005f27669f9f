/*
 * Hosts the past-paper tabs fragment under a back bar. The title comes from getScreenTitle, which
 * by default returns the arrow_title extra that createIntent puts in; subclasses override that
 * hook to fix the title.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.frg.historyandsimulte.CategoryHistoryRealFragment;

/**
 * The past exam papers, under the title that its starters pass as "arrow_title": a tab of papers
 * for each subject that the user chose (CategoryHistoryRealFragment).
 */
public class HistoryTestExamActivity extends BaseActivity {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, HistoryTestExamActivity.class);
        intent.putExtra("arrow_title", title);
        return intent;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application context.
     */
    public static void start(Context context, String title) {
        Intent intent = createIntent(context, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_test_exam);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getScreenTitle());
        header.tvArrowTitle.setOnClickListener(v -> finish());
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy in fl_papers.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_papers, CategoryHistoryRealFragment.newInstance())
                    .commit();
        }
    }

    protected CharSequence getScreenTitle() {
        return getIntent().getStringExtra("arrow_title");
    }
}
