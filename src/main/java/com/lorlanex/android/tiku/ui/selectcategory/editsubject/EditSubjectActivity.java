package com.lorlanex.android.tiku.ui.selectcategory.editsubject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects chosen for an exam (the category tabs' add button): under the exam's name of
 * "category_name", the question boxes chosen for the category of "second_category_id".
 */
public class EditSubjectActivity extends BaseActivity {

    public static void start(Activity activity, int secondCategoryId, String categoryName,
                             boolean isFinish, boolean isJumpToHome) {
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("second_category_id", secondCategoryId);
        intent.putExtra("category_name", categoryName);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_subject);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getIntent().getStringExtra("category_name"));
        header.tvArrowTitle.setOnClickListener(v -> finish());

        List<String> names = new ArrayList<>();
        List<QuestionBox> chosen = EduPrefStore.getInstance().getEditSubjectChosen(this,
                getIntent().getIntExtra("second_category_id", 0));
        if (chosen != null) {
            for (QuestionBox box : chosen) {
                names.add(box.getName());
            }
        }
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
