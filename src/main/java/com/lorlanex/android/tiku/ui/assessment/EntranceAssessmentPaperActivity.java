/*
 * A PaperActivity screen for an entrance assessment. launch puts the category id, the paper id (as
 * a string box id) and a jump-home flag into the intent, and readIntentExtras reads the category
 * and the flag back. loadPaper creates the presenter on first use and requests the paper;
 * onPaperLoaded turns the questions into QuestionWrappers, shows them and records startTime.
 * submitPaper posts the answers; on success it opens the report screen, posts an EventBus message
 * and finishes. onDestroy detaches the presenter, and leaving through the exit dialog opens home
 * only when jumpToHome is set.
 */
package com.lorlanex.android.tiku.ui.assessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.velrono.data.server.response.LongRes;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.PaperActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPaperContract;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPaperPresenterImpl;
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EntranceAssessmentPaperActivity extends PaperActivity implements EntranceAssessmentPaperContract.View {

    private EntranceAssessmentPaperContract.Presenter presenter;

    /**
     * The initial true is replaced in readIntentExtras by the intent extra, which defaults to
     * false, so an intent without the extra turns off the jump to home.
     */
    boolean jumpToHome = true;

    /**
     * Home with the course tab opens only when jumpToHome is set, but the activity finishes in
     * both cases.
     */
    private void finishToHome() {
        if (jumpToHome) {
            AppRouter.openHomeWithCourseTab(this, false);
        }
        finish();
    }

    @Override
    protected void showExitDialog() {
        new CommonDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.tip_unalldone_exit)
                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
                    finishToHome();
                })
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public boolean isJumpToHomeEnabled() {
        return true;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // A missing extra leaves categoryId at 0, and that 0 is then sent with both the load and
        // the submit requests.
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        jumpToHome = getIntent().getBooleanExtra("extra_is_jump_to_home", false);
    }

    @Override
    protected void loadPaper() {
        // The presenter is built and attached on the first load only, so later calls such as a
        // retry reuse it; onDestroy detaches it.
        if (presenter == null) {
            presenter = new EntranceAssessmentPaperPresenterImpl(ApiFactory.getInstance().getJApi());
            presenter.onAttach(this);

        }
        presenter.getEntranceAssessmentPaper(UserHelper.getAuthorization(), categoryId);
    }

    @Override
    protected void submitPaper() {
        showLoading();
        setSubmitEnabled(false);
        // Marked submitted and the submit button disabled before the request; a failed submit
        // restores both so the answers can be sent again.
        submitted = true;
        String postData = ExerciseDataConverter.buildAnswerPostJson(questionWrappers);
        // startTime, set once the paper has loaded, is sent together with the submit time and the
        // answer JSON built from questionWrappers.
        ApiFactory.getInstance().getJApi().submitEnterSchoolTestPaper(UserHelper.getAuthorization(),
                categoryId, boxId, paperId, 7, 1,
                startTime, System.currentTimeMillis(), postData).subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The request runs on the io thread set by the first subscribeOn, while
                        // this callback runs on the main thread chosen by the later subscribeOn.
                        showLoading();
                    }
                }).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<LongRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        YLog.error(this, " EntranceAssessmentPaperActivity submit onError ", e);
                        restoreSubmit("提交失败，请重试");
                    }

                    @Override
                    public void onNext(LongRes res) {
                        // A response that arrives after the screen stops being active is dropped,
                        // so no report opens and no event is posted.
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // An unsuccessful response shows a message and lets the user submit again.
                        if (res.isSuccessful()) {
                            // 提交成功时跳转到报告页
                            EntranceAssessmentReportActivity.launch(EntranceAssessmentPaperActivity.this, paperId,
                                    res.getData(), categoryId, jumpToHome);
                            // 通知提交成功
                            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL).put(
                                    "extra_category_id", categoryId));
                            // finish runs only after the report has started and the event has been
                            // posted, and jumpToHome is passed to the report instead of being used
                            // here.
                            finish();
                        } else {
                            restoreSubmit("提交失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected List<Pair<String, List<?>>> buildAnswerCardGroups(List<QuestionWrapper> answers) {
        return AnswerCardUtils.INSTANCE.groupQuestions(answers);
    }

    @Override
    protected void onQuestionSelected(int position) {
        super.onQuestionSelected(position);
        // This runs after super on every selection, so the show-answer button stays off whatever
        // the base class set.
        bottomBar.setShowAnswerEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bottomBar and titleBar are used only after super.onCreate has run.
        bottomBar.setShowAnswerEnable(false);

        titleBar.initExercise("\u5165\u5b66\u8bc4\u6d4b");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onError(@NotNull Throwable e) {
        // A load error goes to loadingStatusView when that view exists and is always logged.
        if (loadingStatusView != null) {
            loadingStatusView.showError(e);
        }
        YLog.error(this, " EntranceAssessmentPaperActivity onError ", e);
    }

    /**
     * 启动入学测评试卷页
     */
    public static void launch(Context context, int courseId, long paperId, boolean jumpToHome) {
        Intent intent = new Intent(context, EntranceAssessmentPaperActivity.class);
        intent.putExtra("extra_category_id", courseId);
        // The paper id goes in as a string under the box id key, while categoryId is read back as
        // an int.
        intent.putExtra("extra_box_id", String.valueOf(paperId));
        intent.putExtra("extra_is_jump_to_home", jumpToHome);
        context.startActivity(intent);
    }

    @Override
    public void onPaperLoaded(@NotNull EntranceAssessmentPaper paper) {
        // 后续接口需要有试卷id
        paperId = paper.getPaperId();
        List<Question> questionList = paper.getQuestionList();
        List<Long> questionIdList = new ArrayList<Long>();
        // Null questions are skipped but still counted in topicTotalCount. For example, a list of
        // three with a null in the middle gives wrappers with startTopicIndex 1 and 2, each with
        // topicTotalCount 3, when questionWrappers starts empty.
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            if (question != null) {
                questionIdList.add(question.id);

                QuestionWrapper questionWrapper = new QuestionWrapper();
                questionWrapper.titleName = titleName;
                questionWrapper.questionId = question.id;
                questionWrapper.type = 0;
                questionWrapper.answers = new ArrayList<>();
                questionWrapper.topicTotalCount = questionList.size();
                questionWrapper.startTopicIndex = questionWrappers.size() + 1;
                // Answers are shown only when paperMode is 3.
                questionWrapper.setIsShowAnswer(paperMode == 3 ? 1 : 0);
                fillQuestionWrapper(question, questionWrapper);
                questionWrappers.add(questionWrapper);
                // The map is keyed by question id, so a repeated id replaces the earlier map entry
                // while both wrappers stay in the list.
                questionWrapperMap.put(questionWrapper.questionId, questionWrapper);
            }
        }
        showQuestions();
        hideLoading();
        // startTime is set only after the questions are shown, so the time it marks leaves out
        // loading.
        startTime = System.currentTimeMillis();
    }
}
