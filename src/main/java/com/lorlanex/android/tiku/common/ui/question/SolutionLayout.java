package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;

/**
 * A question's solution page: its place in the paper, its text, and for each of its topics the
 * right answer and the analysis (shown when the model says so, or always when expanded); the
 * share and fault buttons tell the question event listener.
 */
public class SolutionLayout extends LinearLayout {
    private IEnvironment environment;
    private IQuestionEventListener questionEventListener;
    private SolutionWrapper model;

    public SolutionLayout(Context context) {
        super(context);
    }

    public SolutionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiEnvironment(IEnvironment environment) {
        this.environment = environment;
    }

    public void setQuestionEventListener(IQuestionEventListener listener) {
        this.questionEventListener = listener;
    }

    public void setModel(Fragment host, SolutionWrapper model, boolean showExpand, String boxId) {
        this.model = model;
        TextView indexView = findViewById(R.id.solution_index);
        TextView contentView = findViewById(R.id.solution_content);
        TextView analysisView = findViewById(R.id.solution_analysis);
        if (model == null) {
            return;
        }
        indexView.setText(model.index + "/" + model.total);
        contentView.setText(model.content == null ? "" : Html.fromHtml(model.content));
        StringBuilder analysis = new StringBuilder();
        if ((model.showSolution || showExpand) && model.topics != null) {
            for (Question.Topic topic : model.topics) {
                analysis.append(getContext().getString(R.string.solution_answer, topic.answer_option == null ? "" : topic.answer_option));
                if (topic.analysis_text != null) {
                    analysis.append('\n').append(Html.fromHtml(topic.analysis_text));
                }
                analysis.append('\n');
            }
        }
        analysisView.setText(analysis.toString().trim());
        findViewById(R.id.solution_share).setOnClickListener(v -> {
            if (questionEventListener != null) {
                questionEventListener.onShareClick(model.qId);
            }
        });
        findViewById(R.id.solution_rectify).setOnClickListener(v -> {
            if (questionEventListener != null) {
                questionEventListener.onRectifyClick(model.qId);
            }
        });
    }
}
