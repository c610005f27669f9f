package com.lorlanex.android.tiku.ui.chapterexercise;

import android.content.Context;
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
 * The chapter exercise (ActUtils.toChapterExerciseActNew, the app://redirect/exercise link): under
 * the "arrow_title" extra, the question boxes chosen for the current exam, whose chapters it
 * practises.
 */
public class CategoryChapterExerciseActivity extends BaseActivity {

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, CategoryChapterExerciseActivity.class);
        intent.putExtra("arrow_title", title);
        intent.putExtra("permission", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_chapter_exercise);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getIntent().getStringExtra("arrow_title"));
        header.tvArrowTitle.setOnClickListener(v -> finish());

        List<String> names = new ArrayList<>();
        String categoryId = EduPrefStore.getInstance().getSecondCategoryId(this);
        List<QuestionBox> boxes = EduPrefStore.getInstance().getEditSubjectChosen(this, Integer.parseInt(categoryId));
        if (boxes != null) {
            for (QuestionBox box : boxes) {
                names.add(box.getName());
            }
        }
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
