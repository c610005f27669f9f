package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Chooses the exam the question bank follows (ActUtils.toCourseMangerAct, the /selectIntentExam
 * route): the stored second-level categories. The chosen one becomes the current category, the
 * screens that follow it hear ON_SWITCH_CATEGORY, and the caller gets RESULT_OK. With
 * "forceChooseExam" there is no way back without a choice.
 */
public class SelectJustExamActivity extends BaseActivity {

    private static final int EXAM_LEVEL = 2;

    public static void start(Activity activity, boolean seckill, boolean showAgain) {
        activity.startActivity(new Intent(activity, SelectJustExamActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_just_exam);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_select_exam_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        if (getIntent().getBooleanExtra("forceChooseExam", false)) {
            header.tvArrowTitle.setVisibility(View.INVISIBLE);
        }

        List<Categories> exams = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Categories category : CategoriesStorage.getInstance().loadAll()) {
            if (category.getLevel() != null && category.getLevel() == EXAM_LEVEL) {
                exams.add(category);
                names.add(category.getName());
            }
        }
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> choose(exams.get(position)));
    }

    private void choose(Categories exam) {
        EduPrefStore.getInstance().setSecondCategoryId(this, String.valueOf(exam.getId()));
        EduPrefStore.getInstance().setCategoryName(this, exam.getName());
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_SWITCH_CATEGORY));
        setResult(RESULT_OK);
        finish();
    }
}
