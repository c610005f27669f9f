/*
 * Shows the question id in a header line and takes a written description. On submit it sends the
 * description with the source, source id and question id to the question loader. A blank
 * description is stopped locally with a toast and never reaches the server. Success shows a toast
 * and closes the screen; failure shows a toast and keeps the text for another try.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.utils.ToastUtils;

/**
 * Reports a fault in a question: the question of the "questionId" extra, from the source of
 * "source" and "sourceId" (ActUtils.toCommitQBugAct passes all three as strings). The written
 * description goes to the server through QuestionDataLoader.submitQuestionBug.
 */
public class CommitQBugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_q_bug);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_commit_q_bug_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());

        // All three are read as string extras, so a caller that put any of them as a number would
        // leave it null here.
        String questionId = getIntent().getStringExtra("questionId");
        String source = getIntent().getStringExtra("source");
        String sourceId = getIntent().getStringExtra("sourceId");
        TextView content = findViewById(R.id.tv_content);
        // The question id fills the format argument of the title string resource.
        content.setText(getString(R.string.redirect_commit_q_bug_question, questionId));
        EditText description = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Trimming first means a description of only whitespace counts as empty.
            String detail = description.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                ToastUtils.showShort(this, R.string.redirect_feedback_empty);
                return;
            }
            // The first text argument is always an empty string; the description goes second.
            QuestionDataLoader.getInstance().submitQuestionBug(this, this, "", detail, source,
                    sourceId, questionId, new IBaseLoadHandler() {
                        @Override
                        public void onDataBack(Object data) {
                            ToastUtils.showShort(CommitQBugActivity.this, R.string.redirect_feedback_sent);
                            finish();
                        }

                        @Override
                        public void onDataFail(DataFailType failType) {
                            ToastUtils.showShort(CommitQBugActivity.this, R.string.redirect_feedback_failed);
                        }
                    });
        });
    }
}
