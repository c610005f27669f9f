package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * The question chooser that ActUtils.toSelectQuestionAct opens.
 */
public class SelectQuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_question);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_select_question_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
    }
}
