/*
 * Runs a question-answering exercise screen on top of the shared question activity. It reads the
 * exercise parameters from the launching intent and fetches the homework through a get presenter,
 * first picking a random material item when no tech id was passed. Each question and its topics
 * become answer wrappers, saved answers are restored into them, and each question is shown as one
 * fragment in a pager. Bottom-bar clicks, page changes and event-bus messages drive navigation,
 * showing answers, collecting questions in mode 3, and submission. Submission times the session
 * from startMillis to endMillis and posts the answers through a submit presenter; on success it
 * broadcasts an event, opens the report and finishes. The presenters are attached in onCreate
 * before any load starts and detached in onDestroy.
 */
package com.lorlanex.android.tiku.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorsato.utils.CollectionUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeWorkGetPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkSubmitContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkSubmitPresenterImpl;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.PopWindow.QuestionNumSelectPopupWindow;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.QuestionFragment;
import com.lorlanex.android.tiku.model.CategoryModel;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract;
import com.lorlanex.android.tiku.presenter.MaterialPresenterImpl;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.lorlanex.android.tiku.storage.QuestionCollectStorage;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.bean.QuestionCollect;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.report.ExerciseReportActivityV2;
import com.lorlanex.android.tiku.utils.ApiUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.TikuStatAgent;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.umeng.analytics.MobclickAgent;
import com.velrono.data.DataApiFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseExerciseActivity extends BaseQuestionActivity implements IEnvironment, HomeworkGetContract.View,
        MaterialChapterKnowledgeContract.IMaterialMvpView, HomeworkSubmitContract.View {

    private static final String TAG = "ExerciseActivity";

    /**
     * Of these constants only MODE_1 is compared in this class, and it selects the timed flow
     * (onTimedModeReady and the timed exit dialog); mode 3 is compared as a bare literal.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * A value of zero or less after parseIntent means none was passed, so onCreate and onRetryLoad
     * fetch the material list, and onGetMaterialList sets this to a random item's id before
     * loading.
     */
    protected long techId;// 考点Id

    protected long boxId;

    protected int objId;

    protected int objType;

    protected int categoryId;

    /**
     * It is -1 when the intent lacks the extra. Value 3 marks answers as shown on every wrapper
     * and turns bottom button 3 into the collect item, while MODE_1 runs the timed flow.
     */
    protected int exerciseMode; // 当前作业的模式

    protected int questionType;

    protected Homework homework;

    /**
     * Holds the ids of shown questions in visit order: the first question's id is added in
     * setupQuestions, and one more is appended on every page change, so duplicates are kept. In
     * mode 3 the list is sent with the recite submission on back press.
     */
    protected List<Long> visitedQuestionIds = new ArrayList<>();

    /**
     * Saved progress. When it is set, restoreHomeworkRecord rebuilds the screen from its homework
     * and index, and restoreLastAnswers copies its answers into the fresh wrappers.
     */
    protected HomeworkRecord homeworkRecord;

    protected QuestionNumSelectPopupWindow questionNumSelectPopup;

    protected PopupWindow popupWindow;

    protected ChapterOrPaperExerciseRecord chapterOrPaperRecord;

    /**
     * Read by setupPager as the starting page and by updatePageButtons; restoreHomeworkRecord sets
     * it from the record.
     */
    protected int currentIndex;//上次练习到哪一题了

    /**
     * Comes from the intent or, when that is zero or less, from the saved preference, and is
     * reported with the start statistics.
     */
    protected int questionNum;

    protected String exerciseName;

    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> homeworkGetPresenter;

    protected HomeworkSubmitContract.Presenter<HomeworkSubmitContract.View> homeworkSubmitPresenter;

    protected QuestionAdapter questionAdapter;

    MaterialChapterKnowledgeContract.IMaterialPresenter<MaterialChapterKnowledgeContract.IMaterialMvpView> materialPresenter;

    /**
     * Receives the result of the recite submission made on back press in mode 3; both outcomes are
     * only logged.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object o) {
            LogUtils.e("post recite success---------------------------");
        }

        @Override
        public void onDataFail(DataFailType type) {
            LogUtils.e("post recite failure---------------------------");
        }
    };

    /**
     * 加载问题列表资源
     */
    protected abstract void loadHomeworkData();

    /**
     * For example, questionType -1 (the intent default) yields "0,1,2,3,4,5,6", while questionType
     * 2 yields "2".
     */
    @Nullable
    protected String getQuestionTypeParam() {
        return questionType == -1 ? "0,1,2,3,4,5,6" : String.valueOf(questionType);
    }

    /**
     * Builds the answer JSON from all wrappers, shows loading and disables submit; the button
     * stays disabled until onSubmitHomeworkFailed enables it again.
     */
    protected void submitHomework() {
        String answerJson = ExerciseDataConverter.buildAnswerPostJson(questionWrappers);

        showLoading();
        setSubmitEnable(false);
        endMillis = System.currentTimeMillis();

        // The value is in whole seconds, truncated: with startMillis 10000 and endMillis 75500 it
        // is 65. onSubmitHomeworkSuccess recomputes the same value from these two fields.
        long duration = (endMillis - startMillis) / 1000;


        CategoryModel curCategoryInfo = CategoryModel.create(getApplicationContext());
        TikuStatAgent.INSTANCE.submitTest(exerciseName
                , curCategoryInfo.getSecondCategoryName()
                , String.valueOf(curCategoryInfo.getSecondCategoryId())
                , curCategoryInfo.getCategoryName()
                , String.valueOf(curCategoryInfo.getCategoryId())
                ,duration,questionWrappers.size());


        // The practice duration is saved before the submit request is made, so it is recorded
        // whatever the submit outcome.
        ApiUtils.savePracticeDuration(UserHelper.getUserPassport(this),curCategoryInfo.getCategoryId(),boxId,duration);
        // The exercise id string is parsed to a long; getExtraId values of zero or less are sent
        // as null instead of a number.
        homeworkSubmitPresenter
                .submitHomework(UserHelper.getAuthorization()
                        , categoryId
                        , Long.parseLong(homework.exerciseInfo.id)
                        , techId
                        , getPaperType()
                        , startMillis
                        , endMillis
                        , answerJson //json
                        , homework.exerciseInfo.name
                        , getExtraId() > 0 ? getExtraId() : null
                );

    }




    @Override
    public void onGetHomeworkFailed(@NotNull Throwable error) {
        YLog.error(this, " BaseExerciseActivity onGetHomeworkFailed ", error);

        // Errors go to the loading status view through handleError, which subclasses can override.
        handleError(error);
    }

    @Override
    public void onGetHomeworkSuccess(@NotNull Homework homework) {
        // startMillis is set before the null check, so the session is timed from the moment the
        // response arrives; a null homework only shows the empty state.
        startMillis = System.currentTimeMillis();

        if (homework == null) {
            loadingStatusView.showEmpty(getString(R.string.common_no_content));
            return;
        }

        this.homework = homework;
        // setupQuestions builds the wrappers and pager before onDataLoaded is signalled.
        setupQuestions();

        onDataLoaded();
    }

    /**
     * Hook run from the dismiss listener of the question-number popup.
     */
    protected abstract void onPopupDismissed();

    @Override
    public void onSubmitHomeworkSuccess(@NotNull SubmitHomework submitHomework) {
        // Reuses the startMillis and endMillis that submitHomework set, so this duration matches
        // the one saved there.
        long duration = (endMillis - startMillis) / 1000;

        CategoryModel curCategoryInfo = CategoryModel.create(getApplicationContext());
        TikuStatAgent.INSTANCE.homeworkAction(curCategoryInfo.getSecondCategoryId()
                , curCategoryInfo.getSecondCategoryName()
                , curCategoryInfo.getCategoryId()
                , curCategoryInfo.getCategoryName()
                , getSubmitType()
                , 0.0 //这里设置未0
                , duration
                , startMillis
                , endMillis);

        // Listeners on the event bus receive the category id and objId as the paper id; after that
        // the report opens and this screen finishes.
        EventBus.getDefault().post(
                new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL)
                        .put("extra_category_id", categoryId)
                        .put("extra_paper_id", objId)
        );
        openReport(submitHomework);
        finish();
    }

    @Override
    public void onSubmitHomeworkFailed(@NotNull Throwable error) {
        ToastUtils.show(this, "提交失败", Toast.LENGTH_SHORT);

        // Submit is enabled again so the user can retry after the failure toast.
        setSubmitEnable(true);

        YLog.error(this, " BaseExerciseActivity onSubmitHomeworkFailed ", error);
    }

    public void handleError(Throwable e) {

        loadingStatusView.showError(e);
    }

    @Override
    public void onEmptyData() {
        // Null-guarded, unlike onError and handleError, which use the view directly.
        if (loadingStatusView != null) {
            loadingStatusView.showEmpty(getString(R.string.common_no_content));
        }
    }

    @Override
    public void onError(@NotNull Throwable error) {

        loadingStatusView.showError(error);
        YLog.error(this, " BaseExerciseActivity onError ", error);
    }

    protected void openReport(@NotNull SubmitHomework submitHomework) {
        // Both ids are passed as strings, and the report type comes from the getReportType hook (2
        // by default).
        ExerciseReportActivityV2.start(this, String.valueOf(submitHomework.homeworkId), String.valueOf(submitHomework.user_homework_id),
                categoryId, getReportType());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenters are created and attached first because the loads at the
        // end use them; parseIntent must run before the bar toggles and updateCollectState because
        // they read exerciseMode.
        super.onCreate(savedInstanceState);
        homeworkGetPresenter = createHomeworkGetPresenter();
        homeworkGetPresenter.onAttach(this);

        materialPresenter = new MaterialPresenterImpl<>(ApiFactory.getInstance().getTikuApi());
        materialPresenter.onAttach(this);
        homeworkSubmitPresenter = createHomeworkSubmitPresenter();
        homeworkSubmitPresenter.onAttach(this);
        parseIntent(getIntent());
        titleBar.toggleShareView(exerciseMode == 3);
        answerBar.toggleShowAnswerView(exerciseMode != 3);
        updateCollectState();
        initViews();
        // Without a tech id the material list is fetched first, and onGetMaterialList picks one
        // item and then calls loadHomeworkData; onRetryLoad repeats this same branch.
        if (techId <= 0) {
            materialPresenter.getMaterialList(UserHelper.getAuthorization(), categoryId);
        } else {
            loadHomeworkData();
        }
    }

    /**
     * create home work get presenter
     */
    @SuppressWarnings("unchecked")
    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> createHomeworkGetPresenter() {
        return new HomeWorkGetPresenterImpl(ApiFactory.getInstance().getJApi());
    }

    protected HomeworkSubmitContract.Presenter<HomeworkSubmitContract.View> createHomeworkSubmitPresenter() {
        // Assigns the field while returning, and onCreate assigns the same object to it again.
        return homeworkSubmitPresenter =
                new HomeworkSubmitPresenterImpl<HomeworkSubmitContract.View>(ApiFactory.getInstance().getJApi());
    }


    @Override
    protected void onDestroy() {
        // Each presenter is detached only if it was created, and all are detached before
        // super.onDestroy.
        if (homeworkGetPresenter != null) {
            homeworkGetPresenter.onDetach();
        }

        if (materialPresenter != null) {
            materialPresenter.onDetach();
        }

        if (homeworkSubmitPresenter != null) {
            homeworkSubmitPresenter.onDetach();
        }

        super.onDestroy();
    }


    protected String describeParams() {
        return "mTechId=" + techId + " mBoxId=" + boxId + " mObjId=" + objId + " ";
    }

    /**
     * 恢复所有的答案和信息，设置当前题目的索引。恢复答案
     */
    protected void restoreHomeworkRecord() {
        // Does nothing without a record. Otherwise it takes the homework, techId and index from
        // the record, so setupQuestions builds from the saved questions and setupPager opens at
        // the saved index.
        if (homeworkRecord != null) {
            homework = homeworkRecord.mHomework;
            techId = homeworkRecord.techId;
            currentIndex = homeworkRecord.index;
            YLog.info(this, "BaseExerciseActivity restoreHomeworkRecord  " + describeParams()
                    + "mIndex=" + currentIndex);
            setupQuestions();
            // The kept questions show as fetched ones do, timed from now.
            startMillis = System.currentTimeMillis();
            onDataLoaded();
        }
    }

    private void setupQuestions() {
        // Order matters: the wrappers must exist before saved answers are copied into them, and
        // both happen before the pager creates fragments from the wrappers.
        buildQuestionWrappers(homework.questionList);
        restoreLastAnswers();
        setupPager();

        // Only the first wrapper is recorded here, even when currentIndex points further on; later
        // pages are recorded in onPageChanged.
        if (questionWrappers != null && questionWrappers.size() > 0) {
            QuestionWrapper firstQuestion = questionWrappers.get(0);
            visitedQuestionIds.add(firstQuestion.questionId);
        }

        if (exerciseMode == MODE_1) {
            onTimedModeReady();
        }
    }

    private void setupPager() {
        // A new adapter is made on every call and stamps pageTitle onto each question it shows.
        questionAdapter = new QuestionAdapter(getSupportFragmentManager(), pageTitle);
        viewPager.setAdapter(questionAdapter);
        viewPager.setCurrentItem(currentIndex);
        // Runs after setCurrentItem and reads currentIndex rather than the pager's own position.
        updatePageButtons();
        onPagerReady();

    }

    private void updatePageButtons() {
        // The last-page branch is checked first. With 5 questions and index 4, button 1 is enabled
        // and button 4 disabled; with a single question, index 0 also takes this branch.
        if (currentIndex == questionAdapter.getCount() - 1) {
            bottomBar.changeEnable(1, true);
            bottomBar.changeEnable(4, false);
        } else if (currentIndex == 0) {
            bottomBar.changeEnable(1, false);
            bottomBar.changeEnable(4, true);
        } else {
            bottomBar.changeEnable(1, true);
            bottomBar.changeEnable(4, true);
        }
    }

    private void restoreLastAnswers() {
        if (homeworkRecord == null)
            return; //没有记录就过

        // Saved answers are keyed by question id, and a null or empty map leaves every wrapper as
        // built.
        Map<Long, List<QuestionWrapper.Answer>> categoryHomeworkRecord= homeworkRecord.questionAnswerMap;

        if(categoryHomeworkRecord==null){
            return;
        }
        Log.i(TAG, "restoreLastAnswers: restore answer size: " + categoryHomeworkRecord.size());

        if (categoryHomeworkRecord.size() <= 0)
            return;
        // A wrapper whose id is missing from the map, or whose saved list is empty, keeps the
        // fresh answers made in buildQuestionWrappers.
        for (QuestionWrapper wrapper : questionWrappers) {
            List<QuestionWrapper.Answer> answers = categoryHomeworkRecord.get(wrapper.questionId);
            if (answers != null && answers.size() > 0) {
                wrapper.answers = answers;
            }
        }
    }

    /**
     * 将题目列表转换为答题用的包装对象
     */
    protected void buildQuestionWrappers(List<Question> topics) {
        // Appends to questionWrappers; a null or empty list adds nothing. The local questionId
        // counts topics across all questions. For example, with two questions of 2 and 3 topics,
        // the first wrapper gets startTopicIndex 1 and answers with questionIndex 1 and 2; the
        // second gets startTopicIndex 2 and questionIndex 3, 4 and 5. Both get topicTotalCount 2.
        if (topics == null || topics.size() <= 0) {
            return;
        }
        int questionId = 1;
        int startTopic = 1;
        int size = topics.size();
        for (Question question : topics) {
            QuestionWrapper wrapper = new QuestionWrapper();
            ExerciseDataConverter.parseQuestionMedia(question);
            wrapper.question = question;
            wrapper.questionId = question.id;
            wrapper.startTopicIndex = startTopic;
            wrapper.answers = new ArrayList<>();
            wrapper.topicTotalCount = size;
            wrapper.setIsShowAnswer(exerciseMode == 3 ? 1 : 0);
            List<Question.Topic> childTopics = question.topic_list;


            if (childTopics != null && childTopics.size() > 0) {
                for (Question.Topic topic : childTopics) {
                    QuestionWrapper.Answer answer = new QuestionWrapper.Answer();
                    answer.topicId = topic.id;
                    answer.questionId = question.id;
                    answer.questionIndex = questionId;
                    answer.qtype = topic.qtype;
                    answer.optionAnswers = new ArrayList<>();
                    // One blank-answer slot is made per option, or a single slot when the topic
                    // has no options, so a topic with 4 options gets 4 slots.
                    answer.blankAnswers =
                            CollectionUtils.createList(topic.option_list == null || topic.option_list.size() == 0 ? 1 : topic.option_list
                                    .size());
                    wrapper.answers.add(answer);
                    questionId++;
                }
            }
            startTopic++;
            onWrapperCreated(wrapper);
            questionWrappers.add(wrapper);
        }
    }

    @Override
    protected void onWrapperCreated(QuestionWrapper wrapper) {
        // Only delegates to the base class; subclasses override it to adjust each wrapper before
        // it is added.
        super.onWrapperCreated(wrapper);
    }

    /**
     * Hooks that subclasses override. getExtraId is sent only when above zero, getReportType goes
     * to the report, getSubmitType goes to the success statistics, and getPaperType goes with the
     * submit request.
     */
    protected long getExtraId() {
        return 0L;
    }

    protected int getReportType() {
        return 2;
    }

    protected int getSubmitType() {
        return -1;
    }

    protected int getPaperType() {
        return 0;
    }

    @Override
    protected void initExtraViews() {

    }


    @Override
    protected long getBoxId() {
        return boxId;
    }

    /**
     * 当前题目在第几个
     */
    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);
        // Does nothing until the adapter and wrappers exist, since the base class may report a
        // page before the data arrives.
        if (questionAdapter != null
                && questionWrappers != null && questionWrappers.size() != 0) {
            final QuestionWrapper currentQuestion = questionWrappers.get(position);

            if (currentQuestion != null) {
                visitedQuestionIds.add(currentQuestion.questionId);
                // Button 3 is checked and disabled once the question's answer is shown.
                bottomBar.changeStatus(3, currentQuestion.isShowAnswer == 1);
                bottomBar.changeEnable(3, currentQuestion.isShowAnswer != 1);
                // With the answers shown (mode 3) button 3 is the collect item, checked when the
                // question is among the favourites.
                if (exerciseMode == 3) {
                    // In mode 3 that state is replaced: the item is reset to unchecked and enabled
                    // until the asynchronous lookup sets it.
                    bottomBar.changeStatus(3, false);
                    bottomBar.changeEnable(3, true);
                    loadCollectState(currentQuestion.questionId);
                }
                titleBar.toggleShareView(exerciseMode == 3 || currentQuestion.isShowAnswer == 1);
            }
        }


    }

    @Override
    protected int getExerciseType() {
        return 3;
    }

    @Override
    public void onBottomBarFirstClick() {
        // Steps back one page and does nothing on the first page; the click is counted as an
        // analytics event.
        if (questionAdapter != null &&
                questionWrappers != null && questionWrappers.size() != 0) {
            int index = viewPager.getCurrentItem();
            if (index == 0) {
                return;
            }
            MobclickAgent.onEvent(this, "ZT_Previous");

            viewPager.setCurrentItem(index - 1);
        }
    }

    @Override
    public void onBottomBarLastClick() {
        if (questionAdapter != null &&
                questionWrappers != null && questionWrappers.size() != 0) {
            // Steps forward one page, and the pager itself keeps the target within the adapter's
            // count.
            int index = viewPager.getCurrentItem();
            if (index == questionAdapter.getCount()) {
                return;
            }
            MobclickAgent.onEvent(this, "ZT_Next");
            viewPager.setCurrentItem(index + 1);
        }
    }


    @Override
    public void onBottomBarSecondClick() {
        super.onBottomBarSecondClick();
        int index = viewPager.getCurrentItem();
        // Pages beyond the wrapper list are ignored; otherwise the question action runs before its
        // state is refreshed.
        if (index >= questionWrappers.size()) {
            return;
        }
        QuestionWrapper question = questionWrappers.get(index);
        handleQuestionAction(question);
        updateQuestionState(question);
    }

    @Override
    public void onBottomBarThirdClick() {

        int index = viewPager.getCurrentItem();
        if (index >= questionWrappers.size()) {
            return;
        }
        // In mode 3 this button collects or uncollects the question. Otherwise it reveals the
        // answer and shows the share view.
        if (exerciseMode == 3) {
            collectQuestion(questionWrappers.get(index).questionId);
            return;
        }
        titleBar.toggleShareView(true);
        showAnswer(questionWrappers.get(index));

    }

    /**
     * Checks the collect item when the question is among the favourites, as the local rows or,
     * without them, the server say (its answer becomes the local rows).
     */
    private void loadCollectState(final long questionId) {
        CommonDataLoader.getInstance().loadIsQuestionCollect(this, this, String.valueOf(boxId),
                String.valueOf(questionId), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        int index = viewPager.getCurrentItem();
                        // The lookup is asynchronous, so the item is only updated if the same
                        // question is still on screen; a reply for a page the user has left is
                        // dropped.
                        if (index < questionWrappers.size() && questionWrappers.get(index).questionId == questionId) {
                            // The reply is read as a map from question id to a boolean. Any other
                            // type, or a missing entry, leaves the item unchecked, and a failure
                            // changes nothing.
                            bottomBar.changeStatus(3, data instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) data).get(questionId)));
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                    }
                });
    }

    /** Whether the signed-in user has the question among the favourites, as the local rows say. */
    private boolean isCollected(long questionId) {
        List<QuestionCollect> rows = QuestionCollectStorage.getInstance().queryByIdsAndUser(
                String.valueOf(questionId), UserHelper.getUserId(this));
        return rows != null && rows.size() > 0 && Boolean.TRUE.equals(rows.get(0).getCollected());
    }

    /**
     * The collect item: the server adds the question to the favourites or takes it off, then the
     * local row and the item follow.
     */
    private void collectQuestion(final long questionId) {
        // The local state is read before the request, and the request carries it; on success the
        // local row is stored with the opposite value.
        final boolean collected = isCollected(questionId);
        subscriptions.add(DataApiFactory.getInstance().getServerApi()
                .collectQuestion(UserHelper.getAuthorization(), 1, questionId, collected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!res.isSuccessful()) {
                        ToastUtils.show(this, collected ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT);
                        return;
                    }
                    CommonDataLoader.getInstance().addQuestionCollect(questionId, UserHelper.getUserId(this), !collected);
                    ToastUtils.show(this, collected ? "取消收藏成功" : "收藏成功", Toast.LENGTH_SHORT);
                    int index = viewPager.getCurrentItem();
                    // The item is updated only if the question is still on screen. A failed
                    // request is only logged, without a toast.
                    if (index < questionWrappers.size() && questionWrappers.get(index).questionId == questionId) {
                        bottomBar.changeStatus(3, !collected);
                    }
                }, error -> YLog.error(this, " BaseExerciseActivity collectQuestion ", error)));
    }

    @Override
    public void onEventMainThread(final CommonMessage msg) {
        super.onEventMainThread(msg);
        switch (msg.type) {
            case SUBMIT_HOMEWORK:
                // When every question is answered, submission happens at once; otherwise a
                // confirmation dialog asks first, and only its right button submits.
                boolean isAllDone = (Boolean) msg.get("isAllDone");
                if (isAllDone) {
                    submitHomework();
                } else {
                    new CommonDialog.Builder(this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.tip_unalldone_submit)
                            .setLeftButton(R.string.common_cancel, null)
                            .setRightButton("确定", new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(@Nullable CommonDialog dialog, int which) {
                                    submitHomework();
                                }
                            })
                            .setCancelable(true)
                            .show();
                }
                break;
            case QUESTION_ANSWER_CARD_ITEM_JUMP:
                // The answer card sends the pager index to jump to.
                int position = (int) msg.get("position");
                viewPager.setCurrentItem(position);
                break;
        }
    }

    protected void showQuestionNumSelectPopup() {
        // The screen is checked for finishing both before building the popup and again before
        // showing it.
        if (isFinishing()) {
            return;
        }

        questionNumSelectPopup = new QuestionNumSelectPopupWindow(this);
        questionNumSelectPopup
                .setOnQuestionNumSelectClickListener(new QuestionNumSelectPopupWindow.QuestionNumSelectClickListener() {
                    @Override
                    public void onSaveClickListener() {
                        MobclickAgent.onEvent(BaseExerciseActivity.this, "conserve");
                        HiidoUtil.onEvent(BaseExerciseActivity.this, "conserve");
                        popupWindow.dismiss();
                        // Saving the selection restarts the session clock, so time spent in the
                        // popup is not counted.
                        startMillis = System.currentTimeMillis();
                    }
                });

        // The popup fills the parent in both directions and is anchored below the v_top view; its
        // dismissal runs onPopupDismissed.
        popupWindow = new PopupWindow(questionNumSelectPopup,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed();
            }
        });

        if (isFinishing()) {
            return;
        }
        popupWindow.showAsDropDown(findViewById(R.id.v_top));
        popupWindow.setAnimationStyle(R.anim.popupwindow);
        popupWindow.update();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

    }

    @Override
    protected void onShowKeyboard(int heightDifference) {
        super.onShowKeyboard(heightDifference);
        try {
            if (viewPager != null && questionAdapter != null && questionWrappers != null && questionWrappers.size() > 0) {
                int currentItem = viewPager.getCurrentItem();
                QuestionWrapper wrapper = questionWrappers.get(currentItem);
                long questionId = wrapper.questionId;
                // Tells the fragment of the current question, by its id, that the keyboard
                // appeared and how tall it is. Any exception is printed and swallowed.
                EventBus.getDefault().post(
                        new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_SHOW_INPUT)
                                .put("qId", questionId)
                                .put("height", heightDifference)
                );
                // Set only after a show event has been posted, so onHideKeyboard skips hide calls
                // that come before any show.
                keyboardShown = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHideKeyboard() {
        super.onHideKeyboard();
        LogUtils.i("onHideKeyboard ");
        try {
            if (!keyboardShown) {
                LogUtils.d("key board init state, do nothing");
                return;
            }

            if (viewPager != null && questionAdapter != null && questionWrappers != null && questionWrappers.size() > 0) {
                int currentItem = viewPager.getCurrentItem();
                QuestionWrapper wrapper = questionWrappers.get(currentItem);
                long questionId = wrapper.questionId;
                // Posts only the question id, so the matching fragment can undo its keyboard
                // layout.
                EventBus.getDefault().post(
                        new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_GONE_INPUT)
                                .put("qId", questionId)
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSettingChanged(boolean isProgress) {
        super.onSettingChanged(isProgress);
    }

    @Override
    protected void onSubmitClick(boolean isProgress) {
        super.onSubmitClick(isProgress);
        // isProgress true submits at once; false asks for confirmation with the same dialog that
        // the SUBMIT_HOMEWORK event uses.
        if (isProgress) {
            submitHomework();
        } else {
            new CommonDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.tip_unalldone_submit)
                    .setLeftButton(R.string.common_cancel, null)
                    .setRightButton("确定", new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(@Nullable CommonDialog dialog, int which) {
                            submitHomework();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }

    @Override
    protected void onOptionToggled(boolean isProgress) {
        super.onOptionToggled(isProgress);
    }

    @Override
    public void onBackPressed() {
        // An open question-number popup, or having no questions at all, closes the screen at once.
        if (questionNumSelectPopup != null && questionNumSelectPopup.isShown()) {
            finish();
        } else {

            if (questionWrappers == null || questionWrappers.size() == 0) {
                finish();
            } else {
                if (exerciseMode == 3) {
                    // In mode 3 the visited ids are sent for recite tracking without waiting for
                    // the result, and the screen closes.
                    QuestionDataLoader.getInstance().submitReciteQuestions(this, boxId, techId, objId, objType, visitedQuestionIds, loadHandler);
                    finish();
                } else {
                    // Other modes confirm before leaving: timed mode has its own dialog.
                    if (exerciseMode == MODE_1) {
                        showTimedExitDialog();
                    } else {
                        showExitDialog();
                    }
                }
            }
        }
    }

    @Override
    protected void onRetryLoad() {
        // Mirrors the loading branch in onCreate.
        if (techId <= 0) {
            materialPresenter.getMaterialList(UserHelper.getAuthorization(), categoryId);
        } else {
            loadHomeworkData();
        }
    }

    /**
     * Builds one fragment per wrapper, and its item count always equals the wrapper list size.
     */
    private class QuestionAdapter extends HqFragmentStatePagerAdapter {
        private final String title;

        public QuestionAdapter(FragmentManager fm, final String title) {

            super(fm, 1);
            this.title = title;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page when the data set
            // changes, instead of keeping stale fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            QuestionWrapper wrapper = questionWrappers.get(position);

            // Details are requested whenever this question has not been loaded yet; the fragment
            // is still created at once from the current wrapper.
            if (!loadedQuestionMap.containsKey(wrapper.questionId)) {
                requestQuestionDetail();
            }
            // The adapter's title is written onto the question object itself.
            wrapper.question.title = title;

            QuestionFragment questionFragment = QuestionFragment.newInstance(wrapper);
            questionFragment.setQuestionCallback(questionCallback);

            return questionFragment;
        }

        @Override
        public int getCount() {
            return questionWrappers.size();
        }

    }

    /**
     * 收藏更新
     */
    private void updateCollectState(){
        // Only in mode 3 does button 3 get the collect drawable and label; onCreate calls this
        // after parseIntent has set exerciseMode.
        if (exerciseMode == 3){
            bottomBar.changeDrawable(3,R.drawable.selector_bottom_collect,getString(R.string.collection));
        }
    }

    protected  void parseIntent(Intent intent){
        // Missing extras default to 0, except exerciseMode and questionType, which default to -1;
        // pageTitle falls back to the activity title.
        techId = intent.getLongExtra("extra_tech_id", 0l);
        exerciseMode = intent.getIntExtra("extra_exercise_mode", -1);
        pageTitle = intent.getStringExtra("extra_title");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = (String) getTitle();
        }

        boxId = intent.getLongExtra("extra_box_id", 0);
        objId = intent.getIntExtra("extra_obj_id", 0);
        objType = intent.getIntExtra("extra_obj_type", 0);
        // A fault is reported from the exercise's object, as its solution reports it from the answer record's.
        sourceType = objType;
        sourceId = String.valueOf(objId);
        questionType = intent.getIntExtra("extra_question_type", -1);

        // A box id of zero or less is replaced by the saved one, parsed as a long.
        if (boxId <= 0) {
            boxId = Long.parseLong(EduPrefStore.getInstance().getSavedBoxId(this));
        }
        questionNum = intent.getIntExtra("extra_question_num", 0);
        if (questionNum <= 0) {
            questionNum = EduPrefStore.getInstance().getSavedQuestionNum(this);
        }

        //统计习题开始事件
        String categoryName = EduPrefStore.getInstance().getSavedCategoryName(this);
        String secondCategoryName = EduPrefStore.getInstance().getSavedSecondCategoryName(this);
        String secondCategoryID = EduPrefStore.getInstance().getSavedSecondCategoryId(this);
        categoryId = intent.getIntExtra("extra_category_id", 0);

        // A category of zero or less falls back to the saved second-level category id, parsed as
        // an int.
        if (categoryId <= 0) {
            categoryId = Integer.parseInt(secondCategoryID);
        }

        String categoryTitle = ServiceFactory.getAppService().getCategoryName(categoryId);

        // Reports the start of the exercise with the names and ids read above and the question
        // count.
        TikuStatAgent.INSTANCE.startTest(exerciseName
                , secondCategoryName
                , categoryName
                , categoryTitle
                , secondCategoryID
                ,questionNum);

    }

    @Override
    public void onGetMaterialList(List<? extends Materiale> materilals) {

        // The list is stored locally in full, and one item is chosen at random as the tech id. An
        // empty or null list shows the empty state and disables the title bar.
        if (materilals != null && materilals.size() > 0) {
            MaterialeStorage.getInstance().saveAll((List) materilals);
            // The index always falls within the list: for 4 items and a random value of 0.73,
            // floor(2.92) gives 2.
            int pos = (int) Math.floor(Math.random() * materilals.size());
           techId = materilals.get(pos).getId();

            loadHomeworkData();
        } else {
            loadingStatusView.showEmpty("没有内容");
            titleBar.setEnable(false);
        }
    }


}
