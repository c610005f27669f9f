/*
 * Binds one topic of a QuestionWrapper into views already inflated inside this panel, found by id.
 * It renders either option rows or a text box and keeps the model's per-topic Answer in step with
 * taps and typing. setModel must come first: every later step reads model and topicIndex through
 * getTopic and getAnswer, which return null rather than throw when the index runs past their
 * lists. Each change is written into the model and then reported up the fragment chain, and a
 * single choice also pages the ViewPager forward.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.databinding.ViewChoiceQuestionOptionBinding;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic of a question to answer: its type, text and options (types 0-3: 0 single choice, 1 and
 * 2 several, 3 true or false) or a text box (types 4-6). A choice is written into the topic's
 * answer of the model, as option letters; after a single choice the pager moves on to the next
 * question. Once the answer is to show, the right answer and the analysis appear.
 */
public class AnswerPanel extends LinearLayout {

    /** Told by the panel, through the fragments that host it, when the user changes an answer. */
    public interface OnAnswerChangedListener {
        void onAnswerChanged(QuestionWrapper model, int topicIndex);
    }

    /**
     * Used only to find a hosting Fragment to notify; an environment that isn't a Fragment means
     * changes go unreported.
     */
    private IEnvironment environment;
    private IQuestionEventListener questionEventListener;
    private QuestionWrapper model;
    private int topicIndex;
    /**
     * May be null; a single choice then does not move on.
     */
    private ViewPager viewPager;

    public AnswerPanel(Context context) {
        super(context);
    }

    public AnswerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiEnvironment(IEnvironment environment) {
        this.environment = environment;
    }

    public void setQuestionEventListener(IQuestionEventListener listener) {
        this.questionEventListener = listener;
    }

    public void setModel(QuestionWrapper model, int topicIndex, ViewPager viewPager) {
        this.model = model;
        this.topicIndex = topicIndex;
        this.viewPager = viewPager;
        Question.Topic topic = getTopic();
        // A topic index past the list leaves every view as it was.
        if (topic == null) {
            return;
        }
        TextView typeView = findViewById(R.id.answer_panel_type);
        typeView.setText(ExerciseDataConverter.getQuestionTypeTitle(topic.qtype));
        TextView contentView = findViewById(R.id.answer_panel_content);
        StringBuilder content = new StringBuilder();
        // The shared question text goes only above the first topic, so a question with several
        // topics shows it once; topic 1, for example, shows only its own text.
        if (topicIndex == 0 && !TextUtils.isEmpty(model.question.content)) {
            content.append(model.question.content).append("<br/>");
        }
        if (!TextUtils.isEmpty(topic.content)) {
            content.append(topic.content);
        }
        contentView.setText(Html.fromHtml(content.toString()));
        setupOptions(topic);
        findViewById(R.id.answer_panel_share).setOnClickListener(v -> {
            if (questionEventListener != null) {
                questionEventListener.onShareClick(model.questionId);
            }
        });
        findViewById(R.id.answer_panel_rectify).setOnClickListener(v -> {
            if (questionEventListener != null) {
                questionEventListener.onRectifyClick(model.questionId);
            }
        });
        // Applied last and taken from the model's flag, so a panel rebound after the answer was
        // revealed shows it again.
        showAnswer(model.isShowAnswer());
    }

    private Question.Topic getTopic() {
        if (model == null || model.question == null || model.question.topic_list == null
                || topicIndex >= model.question.topic_list.size()) {
            return null;
        }
        return model.question.topic_list.get(topicIndex);
    }

    private QuestionWrapper.Answer getAnswer() {
        // Null when the answers list is missing or shorter than the topic index; callers then skip
        // storing anything.
        return model.answers != null && topicIndex < model.answers.size() ? model.answers.get(topicIndex) : null;
    }

    private void setupOptions(final Question.Topic topic) {
        LinearLayout optionsView = findViewById(R.id.answer_panel_options);
        EditText blankView = findViewById(R.id.answer_panel_blank);
        // Cleared so that rebinding doesn't stack rows from an earlier topic.
        optionsView.removeAllViews();
        final QuestionWrapper.Answer answer = getAnswer();
        // Types 4 and above get the text box, and only the first entry of blankAnswers is shown or
        // written.
        if (topic.qtype >= 4) {
            optionsView.setVisibility(GONE);
            blankView.setVisibility(VISIBLE);
            if (answer != null && answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                blankView.setText(answer.blankAnswers[0]);
            }
            blankView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The Answer captured at setup is written in place, so the model holds the
                    // text without a separate save; with no blank slot, typing is not stored.
                    if (answer != null && answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                        answer.blankAnswers[0] = s.toString();
                        notifyAnswerChanged();
                    }
                }
            });
            return;
        }
        optionsView.setVisibility(VISIBLE);
        blankView.setVisibility(GONE);
        for (int i = 0; i < topic.option_list.size(); i++) {
            final int index = i;
            // Each row's click carries its position, which onOptionClick turns into a letter.
            addOptionRow(optionsView, topic.option_list.get(i), i).getRoot()
                    .setOnClickListener(v -> onOptionClick(topic, index));
        }
        updateOptionStates();
    }

    /** Adds an option's row (its letter, A for the first when it has none, and its content). */
    static ViewChoiceQuestionOptionBinding addOptionRow(ViewGroup optionsView, Question.Option option, int index) {
        LayoutInflater inflater = LayoutInflater.from(optionsView.getContext());
        // Inflated unattached so the binding can fill it before it is added; the binding then
        // inflates its own views into this row.
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.item_answer_option_tikuapp_answer, optionsView, false);
        ViewChoiceQuestionOptionBinding binding = ViewChoiceQuestionOptionBinding.inflate(inflater, row);
        // A seq from the data wins; otherwise the letter follows the position, so index 2 gives C.
        binding.chktvOptionIcon.setText(TextUtils.isEmpty(option.seq) ? String.valueOf((char) ('A' + index)) : option.seq);
        // Every row's icon has the same id: its check comes from the model, not from saved state.
        binding.chktvOptionIcon.setSaveEnabled(false);
        binding.itvOptionContent.setHtml(option.content);
        optionsView.addView(row);
        return binding;
    }

    private void onOptionClick(Question.Topic topic, int index) {
        QuestionWrapper.Answer answer = getAnswer();
        // Answers are frozen once shown, and a topic without an Answer slot can't be chosen.
        if (answer == null || model.isShowAnswer()) {
            return;
        }
        boolean multiple = topic.qtype == 1 || topic.qtype == 2;
        List<Integer> selected = new ArrayList<>();
        String letter = String.valueOf((char) ('A' + index));
        if (multiple) {
            // Types 1 and 2 toggle: every chosen letter except the tapped one is kept, then the
            // tapped index is added only if it wasn't already chosen. With A and C chosen, tapping
            // C gives [0], while tapping B gives [0, 2, 1].
            for (String chosen : answer.optionAnswers) {
                if (!chosen.equals(letter)) {
                    selected.add(chosen.charAt(0) - 'A');
                }
            }
            if (!answer.optionAnswers.contains(letter)) {
                selected.add(index);
            }
        } else {
            // Single choice and true or false replace whatever was chosen before.
            selected.add(index);
        }
        // Removing the last chosen option leaves the list empty, which is handled by clearing
        // instead of calling the converter.
        if (selected.isEmpty()) {
            answer.optionAnswers.clear();
        } else {
            ExerciseDataConverter.fillOptionAnswers(answer, selected);
        }
        updateOptionStates();
        notifyAnswerChanged();
        // Only a single choice moves on, and never from the last page; multiple choice waits for
        // more taps.
        if (!multiple && viewPager != null && viewPager.getAdapter() != null
                && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void updateOptionStates() {
        LinearLayout optionsView = findViewById(R.id.answer_panel_options);
        QuestionWrapper.Answer answer = getAnswer();
        for (int i = 0; i < optionsView.getChildCount(); i++) {
            // Rows are matched to letters by position, not by seq, the same rule onOptionClick
            // uses.
            String letter = String.valueOf((char) ('A' + i));
            boolean chosen = answer != null && answer.optionAnswers != null && answer.optionAnswers.contains(letter);
            optionsView.getChildAt(i).setSelected(chosen);
            // Both the row's selected state and the icon's check follow the model; a null answer
            // clears them both.
            ViewChoiceQuestionOptionBinding.bind(optionsView.getChildAt(i)).chktvOptionIcon.setChecked(chosen);
        }
    }

    private void notifyAnswerChanged() {
        // Walks from the environment fragment up through its parents and tells only the nearest
        // listener; with no listener in the chain, the change goes unreported.
        Fragment host = environment instanceof Fragment ? (Fragment) environment : null;
        while (host != null) {
            if (host instanceof OnAnswerChangedListener) {
                ((OnAnswerChangedListener) host).onAnswerChanged(model, topicIndex);
                return;
            }
            host = host.getParentFragment();
        }
    }

    /** Shows (or hides) the topic's right answer and its analysis. */
    public void showAnswer(boolean show) {
        TextView analysisView = findViewById(R.id.answer_panel_analysis);
        Question.Topic topic = getTopic();
        // Hiding the answer, or a missing topic, only hides the analysis view.
        if (!show || topic == null) {
            analysisView.setVisibility(GONE);
            return;
        }
        // A missing right answer fills the solution_answer string with an empty slot rather than
        // failing.
        StringBuilder text = new StringBuilder(getContext().getString(R.string.solution_answer,
                topic.answer_option == null ? "" : topic.answer_option));
        if (!TextUtils.isEmpty(topic.analysis_text)) {
            text.append("<br/>").append(topic.analysis_text);
        }
        analysisView.setText(Html.fromHtml(text.toString()));
        analysisView.setVisibility(VISIBLE);
    }

    public void applyTheme() {
        setBackgroundResource(R.color.bg_question_panel);
    }
}
