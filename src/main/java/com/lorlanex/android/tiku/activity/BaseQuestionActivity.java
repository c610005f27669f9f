/*
 * Drives the answering screen on top of BaseQuestionActivityV2's pager and question list. onCreate
 * binds the header, bottom bar and status view; after that, each page selection records the
 * position and refreshes the bottom bar from the per-question state: the marked set and the
 * answer-shown set. Answer changes come back from the pages through questionCallback, and share
 * and fault taps through questionEventListener. Both submit buttons pass isAllDone to
 * onSubmitClick. The screen starts in the loading state, and a subclass must call onDataLoaded
 * once questionWrappers is filled, to hide it and set up the first page's buttons.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.question.BottomBar;
import com.lorlanex.android.tiku.common.ui.question.ExerciseHeader;
import com.lorlanex.android.tiku.frg.QuestionFragment;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.utils.ActUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * The answering screen: one page a question (QuestionFragment) in the pager, the header with the
 * title, share and submit, and the bottom bar (1 previous, 2 mark, 3 show answer, 4 next).
 * Subclasses load the homework, build questionWrappers and submit the answers; the presenters'
 * view calls are handed on to the names the subclasses implement.
 */
public abstract class BaseQuestionActivity extends BaseQuestionActivityV2
        implements BottomBar.OnBottomBarItemClickListener, ExerciseHeader.OnExerciseHeaderClickListener {

    protected ExerciseHeader exerciseHeader;
    protected ExerciseHeader titleBar;
    protected BottomBar bottomBar;
    protected BottomBar answerBar;
    protected LoadingDataStatusView statusView;

    protected String pageTitle;
    protected long startMillis;
    protected long endMillis;
    protected boolean keyboardShown;
    /** The questions whose full content is in their wrapper, by question id. */
    protected final Map<Long, Question> loadedQuestionMap = new HashMap<>();
    /** The questions marked for a second look (bottom bar button 2). */
    protected final Set<Long> markedQuestionIds = new HashSet<>();
    /** The questions whose answer has been shown (bottom bar button 3). */
    private final Set<Long> answerShownQuestionIds = new HashSet<>();

    protected QuestionFragment.QuestionCallback questionCallback = new QuestionFragment.QuestionCallback() {
        @Override
        public void onAnswerChanged(QuestionWrapper wrapper) {
            // The page may hold a copy of the wrapper (after a restore), so its answers are
            // copied onto the screen's own.
            for (QuestionWrapper qw : questionWrappers) {
                // Every wrapper with the same id is updated, not only the first, and the subclass
                // hook runs after the copy so that it sees the new answers.
                if (qw.questionId == wrapper.questionId) {
                    qw.answers = wrapper.answers;
                }
            }
            BaseQuestionActivity.this.onAnswerChanged();
        }
    };

    /**
     * Every page's topics (QuestionFragment's panels) share a question, or report a fault in it
     * from the screen's source (sourceType, and the id in sourceId), as the solutions do.
     */
    protected final IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onShareClick(long questionId) {
            shareQuestion(BaseQuestionActivity.this, questionId, findViewById(R.id.question_root));
        }

        @Override
        public void onRectifyClick(long questionId) {
            // A missing or non-numeric sourceId is sent as 0: "abc" gives 0 and "42" gives 42.
            ActUtils.toCommitQBugAct(BaseQuestionActivity.this, questionId, sourceType,
                    TextUtils.isEmpty(sourceId) || !TextUtils.isDigitsOnly(sourceId) ? 0 : Long.parseLong(sourceId), false);
        }
    };

    public IQuestionEventListener getQuestionEventListener() {
        return questionEventListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_tikuapp_answer);
        exerciseHeader = findViewById(R.id.exercise_header);
        // titleBar and answerBar name the same views as exerciseHeader and bottomBar, so a change
        // through either field affects the one header or the one bottom bar.
        titleBar = exerciseHeader;
        exerciseHeader.setOnExerciseHeaderClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        answerBar = bottomBar;
        bottomBar.setOnItemClickListener(this);
        statusView = findViewById(R.id.status_view);
        // The parent's loadingStatusView is pointed at the same view, so loading states set
        // through either field show on one status view.
        loadingStatusView = statusView;
        // A tap on the status view shows loading again and asks the subclass to reload through
        // onRetryLoad.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                onRetryLoad();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The parent's current position is updated first, then the bottom bar is refreshed
                // for the newly selected page.
                setCurrentPosition(position);
                onPageChanged(position);
            }
        });
        setupLayoutListener();
        initExtraViews();
        // The screen opens in the loading state, which stays until onDataLoaded hides it.
        statusView.showLoading();
    }

    @Override
    protected ViewPager findViewPager() {
        return findViewById(R.id.view_pager);
    }

    /** The intent is read (the subclass has set the header's title): the pager keeps its neighbours. */
    protected void initViews() {
        // The pager keeps getOffscreenLimit pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(getOffscreenLimit());
    }

    protected abstract void initExtraViews();

    protected abstract long getBoxId();

    protected int getExerciseType() {
        return 0;
    }

    protected void onWrapperCreated(QuestionWrapper wrapper) {
        // Only a question with at least one topic counts as loaded; a wrapper with no question, or
        // with an empty topic list, is left out of the map.
        if (wrapper.question != null && wrapper.question.topic_list != null && wrapper.question.topic_list.size() > 0) {
            loadedQuestionMap.put(wrapper.questionId, wrapper.question);
        }
    }

    /** A page whose question has no content yet asks for it; the homework gives all, so nothing to do here. */
    protected void requestQuestionDetail() {
    }

    /** The questions are in the pager: the content shows and the first page's buttons are set. */
    protected void onDataLoaded() {
        statusView.hide();
        titleBar.setEnable(true);
        setSubmitEnable(true);
        // With no questions the buttons are left as they were, since there is no page to read.
        if (questionWrappers.size() > 0) {
            onPageChanged(viewPager.getCurrentItem());
        }
    }

    protected void onPagerReady() {
    }

    protected void onTimedModeReady() {
    }

    protected void onStateChanged(boolean isFirstOpen) {
    }

    protected void onAnswerChanged() {
    }

    protected void setSubmitEnable(boolean enable) {
        exerciseHeader.setSubmitEnable(enable);
    }

    /** The previous and next buttons follow the page. */
    protected void onPageChanged(int position) {
        // For 3 questions, page 0 turns previous off and next on, and page 2 turns next off; with
        // a single question both are off.
        bottomBar.changeEnable(1, position > 0);
        bottomBar.changeEnable(4, position < questionWrappers.size() - 1);
        // The bounds check keeps an out-of-range position from reading a wrapper. Button 3 is lit
        // and disabled once the question's answer was shown, so the bar cannot hide it again.
        if (position < questionWrappers.size()) {
            updateQuestionState(questionWrappers.get(position));
            boolean answerShown = answerShownQuestionIds.contains(questionWrappers.get(position).questionId);
            bottomBar.changeStatus(3, answerShown);
            bottomBar.changeEnable(3, !answerShown);
        }
    }

    /** Button 2 marks (or unmarks) the question for a second look. */
    protected void handleQuestionAction(QuestionWrapper question) {
        // Set.remove returns false when the id was not marked, so one call toggles the mark; the
        // bar is not repainted here, because updateQuestionState does that.
        if (!markedQuestionIds.remove(question.questionId)) {
            markedQuestionIds.add(question.questionId);
        }
    }

    protected void updateQuestionState(QuestionWrapper question) {
        bottomBar.changeStatus(2, markedQuestionIds.contains(question.questionId));
    }

    /** Shows the answer and analysis on the question's page. */
    protected void showAnswer(QuestionWrapper question) {
        // The wrapper flag, the shown set and the bar are all set before the page is told, so
        // coming back to the question keeps button 3 lit even when no live page is found.
        question.setIsShowAnswer(1);
        answerShownQuestionIds.add(question.questionId);
        bottomBar.changeStatus(3, true);
        bottomBar.changeEnable(3, false);
        QuestionFragment page = findPage(question.questionId);
        if (page != null) {
            page.showAnswer();
        }
    }

    @Nullable
    private QuestionFragment findPage(long questionId) {
        // Looks through the fragments the activity currently holds for the first QuestionFragment
        // with that id; a page the fragment manager does not hold gives null.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuestionFragment && ((QuestionFragment) fragment).getQuestionId() == questionId) {
                return (QuestionFragment) fragment;
            }
        }
        return null;
    }

    /** Every question's answers, by question id, for the saved progress. */
    protected Map<Long, List<QuestionWrapper.Answer>> getUserAnswers() {
        return getAnswerMap();
    }

    protected boolean isAllDone() {
        // An empty list counts as all done, since no wrapper is there to fail the check.
        for (QuestionWrapper qw : questionWrappers) {
            if (!qw.isFinish()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBottomBarFirstClick() {
    }

    @Override
    public void onBottomBarSecondClick() {
    }

    @Override
    public void onBottomBarThirdClick() {
    }

    @Override
    public void onBottomBarLastClick() {
    }

    @Override
    public void onBottomBarSubmitClicked(View v) {
        // The bottom bar's submit and the header's submit both pass whether every question is
        // finished, and onSubmitClick decides what to do with an unfinished set.
        onSubmitClick(isAllDone());
    }

    @Override
    public void onHeaderBackClick() {
        onBackPressed();
    }

    @Override
    public void onHeaderShareClick(View v) {
        int index = viewPager.getCurrentItem();
        // Shares the question under the current page; nothing happens when the index lies past the
        // list, as it does before loading.
        if (index < questionWrappers.size()) {
            shareQuestion(this, questionWrappers.get(index).questionId, findViewById(R.id.question_root));
        }
    }

    @Override
    public void onHeaderSubmitClick() {
        onSubmitClick(isAllDone());
    }

    /** isProgress: every question is answered. */
    protected void onSubmitClick(boolean isProgress) {
    }

    protected void onSettingChanged(boolean isProgress) {
    }

    protected void onOptionToggled(boolean isProgress) {
    }

    public void onEventMainThread(CommonMessage msg) {
    }

    @Override
    protected void onKeyboardHeightChanged(int keyboardHeight) {
        onShowKeyboard(keyboardHeight);
    }

    @Override
    protected void onKeyboardHidden() {
        onHideKeyboard();
    }

    protected void onShowKeyboard(int heightDifference) {
    }

    protected void onHideKeyboard() {
    }

    protected abstract void onRetryLoad();

    /** Leaving with answers: keep them for next time, or drop them. */
    protected void showExitDialog() {
        // The left button deletes the saved record before finishing and the right one saves
        // progress first; cancelling only closes the dialog, and the screen stays open.
        new CommonDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.tip_exit_save_progress_tikuapp_answer)
                .setLeftButton(R.string.exit_without_save_tikuapp_answer, new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(@Nullable CommonDialog dialog, int which) {
                        deleteSavedRecordOnExit();
                        finish();
                    }
                })
                .setRightButton(R.string.save_progress_tikuapp_answer, new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(@Nullable CommonDialog dialog, int which) {
                        saveProgress();
                        finish();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /** Mode 1 is the chapter exercise, whose progress is kept (saveProgress) as the others' is. */
    protected void showTimedExitDialog() {
        // Uses the same save-or-drop dialog as an ordinary exit.
        showExitDialog();
    }

    protected void saveProgress() {
    }

    protected void deleteSavedRecordOnExit() {
    }

    /**
     * Static so that the solution screens share a question the same way; it hands the activity,
     * the id and the view straight to shareQuestionToWechat.
     */
    public static void shareQuestion(Activity activity, long questionId, View view) {
        shareQuestionToWechat(activity, questionId, view);
    }

    // The homework presenters' view calls, handed on to the names the exercises implement.

    public void showHomework(Homework homework) {
        // Two steps lead to onGetHomeworkSuccess, so a subclass that overrides onHomeworkLoaded
        // without calling super stops the homework from reaching it.
        onHomeworkLoaded(homework);
    }

    public void onHomeworkLoaded(Homework homework) {
        onGetHomeworkSuccess(homework);
    }

    public abstract void onGetHomeworkSuccess(Homework homework);

    /**
     * Load failures, an empty homework and the submit results each map one to one onto the
     * abstract hooks beside them.
     */
    public void showError(Throwable error) {
        onGetHomeworkFailed(error);
    }

    public abstract void onGetHomeworkFailed(Throwable error);

    public void showEmptyHomework() {
        onEmptyData();
    }

    public abstract void onEmptyData();

    public void showSubmitResult(SubmitHomework submitHomework) {
        onSubmitHomeworkSuccess(submitHomework);
    }

    public abstract void onSubmitHomeworkSuccess(SubmitHomework submitHomework);

    public void showSubmitError(Throwable error) {
        onSubmitHomeworkFailed(error);
    }

    public abstract void onSubmitHomeworkFailed(Throwable error);
}
