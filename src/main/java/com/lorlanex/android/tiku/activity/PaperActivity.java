/*
 * Drives one paper attempt. onCreate reads the extras, builds a presenter from three parts (paper
 * fetch, question list by ids, submit) and loads the paper. showPaperContent gathers every group's
 * question ids into one comma-joined request, and showQuestionList rebuilds the wrappers and fills
 * the pager. Submitting posts the answers as JSON and, on success, posts a bus event and opens a
 * report. questionWrappers and the submitted flag are the shared state: a failed submit clears the
 * flag and re-enables the button, while load errors and empty data end in the status view.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorsato.utils.CollectionUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.dataloader.presenter.PaperContract;
import com.lorlanex.android.tiku.dataloader.presenter.PaperGetPresenterImpl;
import com.lorlanex.android.tiku.dataloader.presenter.PaperPresenter;
import com.lorlanex.android.tiku.dataloader.presenter.PaperSubmitPresenterImpl;
import com.lorlanex.android.tiku.dataloader.presenter.QuestionListGetPresenterImpl;
import com.lorlanex.android.tiku.frg.QuestionFragment;
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.storage.MockExamCache;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardUtils;
import com.lorlanex.android.tiku.ui.report.PaperReportActivityV2;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Answering a paper, the one of the "paperId" extra (ActUtils.toPaperAct, the paper lists): the
 * paper's groups give its question ids, the questions are loaded by id and answered one a page,
 * and the submitted answers open the paper report. For a mock exam, "mockExam" gives its name.
 * start's last flag, which the paper lists pass, is not read here. Subclasses answering another
 * kind of paper (the entrance assessment) load and submit it their own way through the protected
 * hooks: readIntentExtras, loadPaper, fillQuestionWrapper and showQuestions, submitPaper.
 */
public class PaperActivity extends BaseQuestionActivity implements PaperContract.View {

    protected long paperId;
    protected int paperType;
    protected long techId;
    /**
     * The exerciseMode extra, which readIntentExtras also copies into the base screen's
     * questionMode.
     */
    protected int paperMode;
    protected boolean isPackagesPaper;
    /**
     * Kept as text; getBoxId parses it into the number the base screen asks for.
     */
    protected String boxId;
    /**
     * The extra_category_id extra, 0 when absent, carried in the submit event.
     */
    protected int categoryId;
    /** The mock exam subject whose paper this is (the "mockExam" extra), else null. */
    protected TenThousandExamModel.MockExam mockExam;
    /** The paper's name, which each question's wrapper carries. */
    protected String titleName;
    /** Handed in (or being handed in): leaving asks no more. */
    protected boolean submitted;
    /** The shown questions' wrappers, by question id. */
    protected final Map<Long, QuestionWrapper> questionWrapperMap = new HashMap<>();

    /**
     * Set by showPaperContent from the fetched paper.
     */
    protected PaperContent paperContent;
    /**
     * Created in onCreate and detached in onDestroy. All loading and submitting goes through it,
     * and its results come back through the PaperContract.View methods below.
     */
    protected PaperPresenter<PaperContract.View> presenter;

    public static void start(Activity activity, long paperId, int paperType, long techId,
                             int exerciseMode, boolean isPackagesPaper, boolean fromPaperList) {
        // Puts every argument except fromPaperList into the intent. It always opens PaperActivity
        // itself and starts it as a plain activity, not for a result.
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
        // Extras are read first because titleName comes from them. A subclass overriding
        // readIntentExtras has to set titleName, or the header is initialised with null.
        readIntentExtras();
        pageTitle = titleName;
        exerciseHeader.initExercise(pageTitle);
        initViews();

        presenter = new PaperPresenter<>(new PaperGetPresenterImpl<>(ApiFactory.getInstance().getJApi()),
                new QuestionListGetPresenterImpl<>(ApiFactory.getInstance().getJApi()),
                new PaperSubmitPresenterImpl<>(ApiFactory.getInstance().getTikuApi(), ApiFactory.getInstance().getJApi()));
        // The view is attached before loadPaper so the first result has a view to reach.
        presenter.onAttach(this);
        loadPaper();
    }

    /** The box id is the text "boxId" (as ActUtils.toPaperAct puts it), else "extra_box_id", else the saved box. */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // 0 when the extra is absent; this id also becomes the fault report's source id.
        paperId = intent.getLongExtra("paperId", 0);
        // A fault is reported from the paper, as its solutions report it (source 5).
        sourceType = 5;
        sourceId = String.valueOf(paperId);
        paperType = intent.getIntExtra("paperType", 0);
        techId = intent.getLongExtra("techId", 0);
        paperMode = intent.getIntExtra("exerciseMode", 0);
        // questionMode is the base screen's copy of the mode and is kept equal to paperMode.
        questionMode = paperMode;
        isPackagesPaper = intent.getBooleanExtra("isPackagesPaper", false);
        String boxExtra = intent.getStringExtra("boxId");
        String boxText = intent.getStringExtra("extra_box_id");
        // Example: boxId "12" wins over extra_box_id "34". With boxId missing or empty, "34" is
        // used, and with both empty the saved box id is used.
        boxId = !TextUtils.isEmpty(boxExtra) ? boxExtra
                : !TextUtils.isEmpty(boxText) ? boxText : EduPrefStore.getInstance().getSavedBoxId(this);
        categoryId = intent.getIntExtra("extra_category_id", 0);
        // An absent extra gives null, which makes this an ordinary paper.
        mockExam = (TenThousandExamModel.MockExam) intent.getSerializableExtra("mockExam");
        // Example: paperId 42 with no mock exam gives the redirect_paper_title string formatted
        // with 42.
        titleName = mockExam != null ? mockExam.alias : getString(R.string.redirect_paper_title, paperId);
    }

    /** A screen that may leave to the home asks first (showExitDialog) while its paper isn't handed in. */
    public boolean isJumpToHomeEnabled() {
        // Returns false here, so onBackPressed in this class never shows the exit dialog; a
        // subclass turns the dialog on by returning true.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The dialog shows only when jumping home is enabled, the paper is not handed in and
        // questions were loaded. A screen with no questions leaves straight away.
        if (isJumpToHomeEnabled() && !submitted && !questionWrappers.isEmpty()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initExtraViews() {
    }

    protected void loadPaper() {
        // The last argument is false on every load, including retries from onRetryLoad.
        presenter.getPaper(UserHelper.getAuthorization(), paperId, boxId, false);
    }

    /** The paper's question ids, group by group, are loaded in that order. */
    @Override
    public void showPaperContent(PaperContent paperContent) {
        this.paperContent = paperContent;
        // The header keeps titleName unless the fetched paper carries a non-empty title.
        if (paperContent.paper_info != null && !TextUtils.isEmpty(paperContent.paper_info.title)) {
            pageTitle = paperContent.paper_info.title;
            exerciseHeader.initExercise(pageTitle);
        }
        List<String> questionIds = new ArrayList<>();
        // A missing question_list is treated as no questions. Inside it, group_list and every
        // group's question_id_list are read directly.
        if (paperContent.question_list != null) {
            for (PaperContent.Group group : paperContent.question_list.group_list) {
                for (Long id : group.question_id_list) {
                    questionIds.add(String.valueOf(id));
                }
            }
        }
        if (questionIds.isEmpty()) {
            onEmptyData();
        } else {
            // Example: groups [3, 5] and [8] give the single id string "3,5,8".
            presenter.loadQuestionListByIds(UserHelper.getAuthorization(), TextUtils.join(",", questionIds));
        }
    }

    @Override
    public void showQuestionList(List<? extends Question> questions) {
        // Both collections are cleared first, so a reload replaces the earlier questions rather
        // than appending to them. parseQuestions gets a fresh copy of the list.
        questionWrappers.clear();
        questionWrapperMap.clear();
        parseQuestions(new ArrayList<Question>(questions));
        showQuestions();
    }

    @Override
    protected void onQuestionParsed(QuestionWrapper qw) {
        // Every wrapper carries the paper's name and is indexed by question id. If an id repeats,
        // the map keeps only the last wrapper.
        qw.titleName = titleName;
        questionWrapperMap.put(qw.questionId, qw);
    }

    /**
     * Puts the question's content in its wrapper, with an empty answer a topic (numbered on from
     * the topics of the questions already in questionWrappers).
     */
    protected void fillQuestionWrapper(Question question, QuestionWrapper wrapper) {
        ExerciseDataConverter.parseQuestionMedia(question);
        wrapper.question = question;
        // questionIndex numbers topics across the whole paper, starting after all answers already
        // in questionWrappers. Example: two earlier wrappers with 3 and 2 answers make this
        // question's first topic number 6.
        int questionIndex = 1;
        for (QuestionWrapper shown : questionWrappers) {
            questionIndex += shown.answers != null ? shown.answers.size() : 0;
        }
        // A question with no topic_list gets no answers, so it does not shift the numbering of
        // later questions.
        if (question.topic_list != null) {
            for (Question.Topic topic : question.topic_list) {
                QuestionWrapper.Answer answer = new QuestionWrapper.Answer();
                answer.topicId = topic.id;
                answer.questionId = question.id;
                answer.questionIndex = questionIndex++;
                answer.qtype = topic.qtype;
                answer.optionAnswers = new ArrayList<>();
                // The blank list is sized by the topic's option count, or 1 when there are no
                // options. Example: four options give size 4, and a null or empty option list
                // gives 1.
                answer.blankAnswers = CollectionUtils.createList(topic.option_list != null && topic.option_list.size() != 0 ? topic.option_list.size() : 1);
                wrapper.answers.add(answer);
            }
        }
    }

    /** The wrappers in questionWrappers go into the pager, one a page, and the answering time starts. */
    protected void showQuestions() {
        // A new adapter replaces every page. The clock starts only when the questions are shown,
        // so loading time is not counted from startMillis.
        viewPager.setAdapter(new QuestionAdapter(getSupportFragmentManager(), pageTitle));
        startMillis = System.currentTimeMillis();
        onDataLoaded();
    }

    /** The answer card's sections: a title and the wrappers under it. */
    protected List<Pair<String, List<?>>> buildAnswerCardGroups(List<QuestionWrapper> answers) {
        return AnswerCardUtils.INSTANCE.groupQuestions(answers);
    }

    @Override
    protected void onPageChanged(int position) {
        // Routing through onQuestionSelected lets subclasses react to a page change, while the
        // base behaviour still runs through its super call.
        onQuestionSelected(position);
    }

    /** The bottom bar follows the question now shown. */
    protected void onQuestionSelected(int position) {
        // Calls the base onPageChanged directly; an override of onQuestionSelected that skips
        // super also skips this.
        super.onPageChanged(position);
    }

    @Override
    public void onPaperGetFailed(Throwable e) {
        // Both load failures show the status view's error. onRetryLoad then fetches the paper
        // again from the start.
        onGetHomeworkFailed(e);
    }

    @Override
    public void onQuestionListFailed(Throwable e) {
        onGetHomeworkFailed(e);
    }

    @Override
    public void showEmpty() {
        onEmptyData();
    }

    @Override
    protected void onSubmitClick(boolean isProgress) {
        // isProgress true submits at once. Otherwise a dialog (tip_unalldone_submit) asks first,
        // and its left button only closes the dialog.
        if (isProgress) {
            submitPaper();
        } else {
            new CommonDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.tip_unalldone_submit)
                    .setLeftButton(R.string.common_cancel, null)
                    .setRightButton("确定", new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(@Nullable CommonDialog dialog, int which) {
                            submitPaper();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }

    /** Hands in a finished attempt (status 1, submit type 1); 0 asks the server for a new answer id. */
    protected void submitPaper() {
        // The button is disabled and submitted is set before the request, so repeated taps find it
        // off and leaving asks nothing. onPaperSubmitFailed undoes both.
        setSubmitEnabled(false);
        submitted = true;
        // endMillis is taken here, so the time sent runs from the moment the pager was filled to
        // this submit.
        endMillis = System.currentTimeMillis();
        presenter.submitPaper(UserHelper.getAuthorization(), paperId, 1, 0, 1, startMillis, endMillis,
                ExerciseDataConverter.buildAnswerPostJson(questionWrappers));
    }

    @Override
    public void showUserAnswerBrief(PaperUserAnswerBrief paperUserAnswerBrief) {
        // Listeners on the EventBus learn of the submit, with the category and paper ids, before
        // the report opens.
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL)
                .put("extra_category_id", categoryId)
                .put("extra_paper_id", paperId));
        openReport(String.valueOf(paperId), String.valueOf(paperUserAnswerBrief.id));
    }

    @Override
    public void onPaperSubmitFailed(Throwable e) {
        // A failed submit restores the flag and button through restoreSubmit, then logs the error.
        restoreSubmit("提交失败");
        YLog.error(this, " PaperActivity onPaperSubmitFailed ", e);
    }

    /** After a failed submit: shows the message and lets the answers be sent again. */
    protected void restoreSubmit(String toast) {
        ToastUtils.show(this, toast, Toast.LENGTH_SHORT);
        submitted = false;
        setSubmitEnabled(true);
    }

    protected void setSubmitEnabled(boolean enabled) {
        // A hook around the base setSubmitEnable, through which submitPaper and restoreSubmit both
        // toggle the button.
        setSubmitEnable(enabled);
    }

    /** A mock exam's paper is kept as handed in (MockExamCache) and opens its exercise report. */
    protected void openReport(String paperId, String userAnswerId) {
        // The mock exam cache is read, created if absent, updated with this answer id and saved
        // back before the exercise report opens. This path does not finish the screen.
        if (mockExam != null) {
            MockExamCache cache = PrefStore.getInstance().getMockExam(this);
            cache = cache != null ? cache : new MockExamCache();
            cache.submit(mockExam, userAnswerId);
            PrefStore.getInstance().saveMockExam(this, cache);
            ActUtils.toExerciseReportAct(this, false, null, null, paperId, userAnswerId, false, true, isPackagesPaper, mockExam);
            return;
        }
        // An ordinary paper opens the paper report and finishes, so backing out of the report does
        // not return to the answered paper.
        PaperReportActivityV2.startPaperReport(this, paperId, userAnswerId, isPackagesPaper);
        finish();
    }

    @Override
    public void onBottomBarFirstClick() {
        // Moves to the previous question; a tap on the first page does nothing.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onBottomBarSecondClick() {
        // The second button acts on the shown question and then refreshes its state.
        QuestionWrapper current = currentQuestion();
        if (current != null) {
            handleQuestionAction(current);
            updateQuestionState(current);
        }
    }

    @Override
    public void onBottomBarThirdClick() {
        QuestionWrapper current = currentQuestion();
        if (current != null) {
            showAnswer(current);
        }
    }

    @Override
    public void onBottomBarLastClick() {
        // Moves to the next question; a tap on the last page does nothing.
        if (viewPager.getCurrentItem() < questionWrappers.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Nullable
    private QuestionWrapper currentQuestion() {
        int index = viewPager.getCurrentItem();
        // Returns null when the pager index is past the list. For example, before any questions
        // load the index is 0 and the list is empty.
        return index < questionWrappers.size() ? questionWrappers.get(index) : null;
    }

    @Override
    protected long getBoxId() {
        // An empty box id means 0; otherwise the text has to be a decimal number for
        // Long.parseLong.
        return TextUtils.isEmpty(boxId) ? 0 : Long.parseLong(boxId);
    }

    @Override
    protected void onRetryLoad() {
        loadPaper();
    }

    /** A homework is a list of questions too: they are answered the same way. */
    @Override
    public void onGetHomeworkSuccess(Homework homework) {
        // Homework results reuse showQuestionList, so they replace any shown questions and restart
        // the clock.
        showQuestionList(homework.questionList);
    }

    @Override
    public void onGetHomeworkFailed(Throwable error) {
        statusView.showError(error);
    }

    @Override
    public void onEmptyData() {
        statusView.showEmpty(getString(R.string.common_no_content));
    }

    @Override
    public void onSubmitHomeworkSuccess(SubmitHomework submitHomework) {
        // A homework submit opens the report with the homework id and the user's homework answer
        // id in place of the paper id and answer id.
        openReport(String.valueOf(submitHomework.homeworkId), String.valueOf(submitHomework.user_homework_id));
    }

    @Override
    public void onSubmitHomeworkFailed(Throwable error) {
        // Shares the paper submit's failure handling: toast, flag reset and button re-enabled.
        onPaperSubmitFailed(error);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view attached in onCreate; the null check covers a screen destroyed before
        // the presenter was built.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    private class QuestionAdapter extends HqFragmentStatePagerAdapter {
        private final String title;

        QuestionAdapter(FragmentManager fm, String title) {
            super(fm, 1);
            this.title = title;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager recreate every page when the data set changes, so
            // reloaded questions never keep a stale fragment.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            QuestionWrapper wrapper = questionWrappers.get(position);
            // The adapter's title is written into the question object itself each time a page is
            // created.
            wrapper.question.title = title;
            QuestionFragment questionFragment = QuestionFragment.newInstance(wrapper);
            // Each page reports answers through the screen's shared questionCallback.
            questionFragment.setQuestionCallback(questionCallback);
            return questionFragment;
        }

        @Override
        public int getCount() {
            return questionWrappers.size();
        }
    }
}
