package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * A homework's answers and solutions, under the "title" extra; started for a result.
 */
public class HomeworkSolutionActivity extends BaseActivity {

    public static void startForResult(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, HomeworkSolutionActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_solution);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getIntent().getStringExtra("title"));
        header.tvArrowTitle.setOnClickListener(v -> finish());
    }
}
