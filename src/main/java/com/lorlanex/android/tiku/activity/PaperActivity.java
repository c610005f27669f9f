package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.model.TenThousandExamModel;

/**
 * A paper to answer, the one of the "paperId" extra (ActUtils.toPaperAct); for a mock exam,
 * "mockExam" gives its name. start's last flag, which ActUtils passes as true, is not read here.
 */
public class PaperActivity extends BaseActivity {

    public static void start(Activity activity, long paperId, int paperType, long techId,
                             int exerciseMode, boolean isPackagesPaper, boolean fromPaperList) {
        Intent intent = new Intent(activity, PaperActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("techId", techId);
        intent.putExtra("exerciseMode", exerciseMode);
        intent.putExtra("isPackagesPaper", isPackagesPaper);
        activity.startActivity(intent);
    }

    /** A paper of a paper list, which names no teacher. */
    public static void start(Activity activity, long paperId, int paperType, int exerciseMode,
                             boolean isPackagesPaper, boolean fromPaperList) {
        start(activity, paperId, paperType, 0, exerciseMode, isPackagesPaper, fromPaperList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getString(R.string.redirect_paper_title, getIntent().getLongExtra("paperId", 0)));
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TenThousandExamModel.MockExam mockExam = (TenThousandExamModel.MockExam) getIntent().getSerializableExtra("mockExam");
        if (mockExam != null) {
            TextView content = findViewById(R.id.tv_content);
            content.setText(mockExam.alias);
        }
    }
}
