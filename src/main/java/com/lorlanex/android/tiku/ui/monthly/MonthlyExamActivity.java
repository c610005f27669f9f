package com.lorlanex.android.tiku.ui.monthly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * The monthly exam (the app://monthexam link): the page of the current exam's monthly exam, under
 * a back bar.
 */
public class MonthlyExamActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MonthlyExamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_bar_text);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.monthly_exam_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TextView category = findViewById(R.id.tv_page_text);
        category.setText(EduPrefStore.getInstance().getCategoryName(this));
    }
}
