package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * The solution of a scanned question, the one of the "qId" extra (ActUtils.toQRSolutionAct).
 */
public class QRSolutionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_solution);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_solution_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_content);
        content.setText(getString(R.string.redirect_qr_question, getIntent().getLongExtra("qId", 0)));
    }
}
