package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.model.TenThousandExamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The report of an answered paper or homework that ActUtils.toExerciseReportAct opens: its rows
 * name the mock exam ("mockExam"), the paper ("paperId") and the homework ("homeworkId") that the
 * starter passes. The views are bound by ExerciseReportActivity_ViewBinding.
 */
public class ExerciseReportActivity extends BaseActivity {

    TextView mTvArrowTitle;
    TextView mTvMiddleTitle;
    View title_divider;
    LinearLayout mLltLeft;
    LinearLayout mLltRight;
    ListView mLvTree;
    LinearLayout mBottomLlt;
    RadioButton mRbWrongAnalysis;
    RadioButton mRbAllAnalysis;
    RelativeLayout mReportHeaderBar;
    CryErrorPage mErrorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_report);
        ButterKnife.bind(this);
        mTvMiddleTitle.setText(R.string.redirect_exercise_report_title);
        mTvArrowTitle.setOnClickListener(v -> finish());

        List<String> rows = new ArrayList<>();
        TenThousandExamModel.MockExam mockExam = (TenThousandExamModel.MockExam) getIntent().getSerializableExtra("mockExam");
        if (mockExam != null && !TextUtils.isEmpty(mockExam.alias)) {
            rows.add(mockExam.alias);
        }
        for (String key : new String[]{"paperId", "homeworkId"}) {
            String value = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                rows.add(value);
            }
        }
        mLvTree.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
