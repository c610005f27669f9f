/*
 * Builds one question's page from the QuestionWrapper in its arguments. onCreate reads the model,
 * and onCreateView adds one empty FrameLayout per topic. onViewCreated then fills each slot with
 * an AnswerPanelFragment in a single child transaction. Slots and panels both count topics through
 * getTopicCount, so their numbers match. Answer changes arrive in onAnswerChanged and go on to the
 * QuestionCallback last given by setQuestionCallback; with none set, they are dropped.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.activity.BaseQuestionActivityV2;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.ui.question.AnswerPanel;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;

/**
 * One question's page in the answering screen: an answer panel (AnswerPanelFragment) for each of
 * its topics, one under the other. Answers the user gives are handed to the screen's callback; the
 * panels' share and fault buttons go to the screen's question event listener.
 */
public class QuestionFragment extends AppBaseFragment implements AnswerPanel.OnAnswerChangedListener {

    /**
     * The page's owner implements this to hear of any topic's answer change, and it receives the
     * whole wrapper.
     */
    public interface QuestionCallback {
        void onAnswerChanged(QuestionWrapper wrapper);
    }

    /**
     * Topic i sits in the view with id 1000 + i, so three topics use 1000, 1001 and 1002.
     */
    private static final int TOPIC_SLOT_ID = 1000;

    private QuestionWrapper model;
    private QuestionCallback questionCallback;

    public static QuestionFragment newInstance(QuestionWrapper wrapper) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable("questionWrapper", wrapper);
        fragment.setArguments(args);
        return fragment;
    }

    public void setQuestionCallback(QuestionCallback questionCallback) {
        this.questionCallback = questionCallback;
    }

    public long getQuestionId() {
        // Gives 0 before onCreate has read the model.
        return model == null ? 0 : model.questionId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read with no null check, so the fragment must be made through
        // newInstance. This runs before the view methods that count topics from the model.
        model = getArguments().getParcelable("questionWrapper");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.frg_question_tikuapp_answer, container, false);
        ViewGroup topicsView = view.findViewById(R.id.question_topics);
        // One slot a topic, under fixed ids that a restored page finds again.
        for (int i = 0; i < getTopicCount(); i++) {
            FrameLayout slot = new FrameLayout(inflater.getContext());
            slot.setId(TOPIC_SLOT_ID + i);
            topicsView.addView(slot);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int topics = getTopicCount();
        // Only a BaseQuestionActivity host gives a listener; any other host leaves the panels with
        // null.
        IQuestionEventListener listener = getActivity() instanceof BaseQuestionActivity
                ? ((BaseQuestionActivity) getActivity()).getQuestionEventListener() : null;
        // A restored page's panels come back in the child manager: they get the listener again.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof AnswerPanelFragment) {
                ((AnswerPanelFragment) child).setQuestionEventListener(listener);
            }
        }
        // On restore, the child manager has already brought the panels back into their slots, so
        // adding more would put two panels in one slot. A question with no topics needs no panels.
        if (savedInstanceState != null || topics == 0) {
            return;
        }
        // Only a BaseQuestionActivityV2 host supplies the pager; any other host gives null.
        ViewPager pager = getActivity() instanceof BaseQuestionActivityV2
                ? ((BaseQuestionActivityV2) getActivity()).getViewPager() : null;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < topics; i++) {
            AnswerPanelFragment panel = new AnswerPanelFragment();
            Bundle args = new Bundle();
            args.putParcelable("questionWrapper", model);
            args.putInt("topicIndex", i);
            panel.setArguments(args);
            // Only a question of one topic moves the pager on once chosen.
            panel.setViewPager(topics == 1 ? pager : null);
            panel.setQuestionEventListener(listener);
            transaction.add(TOPIC_SLOT_ID + i, panel);
        }
        // commitNow runs the adds before this method returns, instead of posting them for later.
        transaction.commitNow();
    }

    private int getTopicCount() {
        // The model must already be set; a missing question or topic list counts as zero topics.
        return model.question == null || model.question.topic_list == null ? 0 : model.question.topic_list.size();
    }

    @Override
    public void onAnswerChanged(QuestionWrapper wrapper, int topicIndex) {
        // The callback hears only the wrapper, not which topic changed.
        if (questionCallback != null) {
            questionCallback.onAnswerChanged(wrapper);
        }
    }

    /** Shows every topic's answer and analysis. */
    public void showAnswer() {
        // The model is flagged first, and then each panel's view is told to show its answer.
        model.setIsShowAnswer(1);
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // A child without a view yet, or whose view is not an AnswerPanel, is skipped.
            if (child.getView() instanceof AnswerPanel) {
                ((AnswerPanel) child.getView()).showAnswer(true);
            }
        }
    }
}
