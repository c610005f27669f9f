package com.lorlanex.android.tiku.ui.mockexam.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * A mock exam's page (the app://redirect/wanrenmokao link, the home's mock exam entry): the mock
 * activity of the "mock_activity_id" extra; a null id means the current one.
 */
public class MockExamActivity extends BaseActivity {

    public static void start(Context context, String mockActivityId) {
        Intent intent = new Intent(context, MockExamActivity.class);
        intent.putExtra("mock_activity_id", mockActivityId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_sim_exam_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_content);
        content.setText(getIntent().getStringExtra("mock_activity_id"));
    }
}
