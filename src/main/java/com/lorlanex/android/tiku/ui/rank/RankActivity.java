package com.lorlanex.android.tiku.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * The ranking page: under the back bar, the rules of the ranking it was opened for.
 */
public class RankActivity extends BaseActivity {

    public static void start(Context context, String ruleContent) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("extra_rule_content", ruleContent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_bar_text);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.day_exercise_rank_rule);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_page_text)).setText(getIntent().getStringExtra("extra_rule_content"));
    }
}
