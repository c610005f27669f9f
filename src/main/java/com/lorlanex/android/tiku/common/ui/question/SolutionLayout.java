/*
 * Fills child views it looks up by id (index, content, options, analysis, share, rectify) from a
 * SolutionWrapper. setModel rebuilds the option rows of every topic through
 * AnswerPanel.addOptionRow. When the model allows solutions, or the caller asks to expand, it also
 * gathers each topic's answer block into one text for the analysis view. Share and fault taps read
 * questionEventListener at tap time, so it may be set before or after setModel.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.databinding.ViewChoiceQuestionOptionBinding;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.TopicAnswer;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's solution page: its place in the paper, its text, its topics' options with the
 * user's choice checked, and for each of its topics the user's answer (right or wrong), the right
 * answer and the analysis (shown when the model says so, or always when expanded); the share and
 * fault buttons tell the question event listener.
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

    /** A choice topic's options (as the answering page shows them), the ones the user chose checked. */
    private void addOptions(LinearLayout optionsView, Question.Topic topic, List<String> chosen) {
        // Topics with qtype 4 or above get no option rows, and neither does a topic without
        // options.
        if (topic.qtype >= 4 || topic.option_list == null) {
            return;
        }
        for (int i = 0; i < topic.option_list.size(); i++) {
            ViewChoiceQuestionOptionBinding binding = AnswerPanel.addOptionRow(optionsView, topic.option_list.get(i), i);
            // A row counts as chosen when its icon's label, as addOptionRow set it for index i, is
            // among the user's answers, so the answers must use those same labels.
            boolean isChosen = chosen.contains(binding.chktvOptionIcon.getText().toString());
            binding.chktvOptionIcon.setChecked(isChosen);
            binding.getRoot().setSelected(isChosen);
        }
    }

    public void setModel(Fragment host, SolutionWrapper model, boolean showExpand, String boxId) {
        this.model = model;
        TextView indexView = findViewById(R.id.solution_index);
        TextView contentView = findViewById(R.id.solution_content);
        TextView analysisView = findViewById(R.id.solution_analysis);
        // The views are looked up before the null check, but a null model leaves every view as it
        // was, old text and listeners included.
        if (model == null) {
            return;
        }
        indexView.setText(model.index + "/" + model.total);
        contentView.setText(model.content == null ? "" : Html.fromHtml(model.content));
        LinearLayout optionsView = findViewById(R.id.solution_options);
        optionsView.removeAllViews();
        StringBuilder analysis = new StringBuilder();
        // Null topics act as an empty list. topicAnswers is keyed by topic id, and a missing
        // answer gives an empty choice list.
        for (Question.Topic topic : model.topics == null ? new ArrayList<Question.Topic>() : model.topics) {
            TopicAnswer answer = model.topicAnswers == null ? null : model.topicAnswers.get(topic.id);
            List<String> chosen = answer == null || answer.answer == null ? new ArrayList<String>() : answer.answer;
            addOptions(optionsView, topic, chosen);
            if (model.showSolution || showExpand) {
                // The user's answer, right only when wholly right (2); none is 未作答, as in the report.
                if (answer != null) {
                    // The right/wrong mark belongs to the non-empty branch only, because + binds
                    // tighter than ?:. Choices [A, C] with is_right 2 give 你的答案：A,C（回答正确）, while
                    // no choice gives 你的答案：未作答 with no mark.
                    analysis.append("你的答案：").append(chosen.isEmpty() ? "未作答" : TextUtils.join(",", chosen)
                            + (answer.is_right == 2 ? "（回答正确）" : "（回答错误）")).append('\n');
                }
                analysis.append(getContext().getString(R.string.solution_answer, topic.answer_option == null ? "" : topic.answer_option));
                if (topic.analysis_text != null) {
                    // Html.fromHtml yields styled text, but appending it to a StringBuilder keeps
                    // only its characters.
                    analysis.append('\n').append(Html.fromHtml(topic.analysis_text));
                }
                analysis.append('\n');
            }
        }
        // trim drops the last topic's trailing newline; when no solution is shown the view is set
        // to empty text.
        analysisView.setText(analysis.toString().trim());
        findViewById(R.id.solution_share).setOnClickListener(v -> {
            if (questionEventListener != null) {
                // Uses the model passed to this call, so a tap reports the question bound last.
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
