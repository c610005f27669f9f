package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise that ActUtils.toExerciseAct opens: under the "title" extra, the chapter, section and
 * knowledge point of "chapter_exercise_params" that it practises, and the question count of
 * "qNum" that the question number chooser passes on.
 */
public class ExerciseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getIntent().getStringExtra("title"));
        header.tvArrowTitle.setOnClickListener(v -> finish());

        List<String> lines = new ArrayList<>();
        ChapterExerciseParams params = getIntent().getParcelableExtra("chapter_exercise_params");
        if (params != null) {
            for (String name : new String[]{params.getChapterName(), params.getSectionName(), params.getKnowledgeName()}) {
                if (!TextUtils.isEmpty(name)) {
                    lines.add(name);
                }
            }
        }
        int qNum = getIntent().getIntExtra("qNum", 0);
        if (qNum > 0) {
            lines.add(getString(R.string.redirect_que_num_total, qNum));
        }
        TextView content = findViewById(R.id.tv_content);
        content.setText(TextUtils.join("\n", lines));
    }
}
