/*
 * Shows the answer analysis of a finished paper. loadPaperData reads the paper id, answer id and
 * question id lists from the intent, fetches the paper content and the user's answers together,
 * and zips them into a DataToSolution on the main thread. bindSolutionData turns the paper's
 * groups into SolutionWrapper objects, keeps only wrong ones in wrong-question mode, creates a
 * QuestionLoader over those ids and sets up the pager. Questions requested through loadQuestion
 * return to loadHandler, which merges user statistics into the shared solutionWrappers map and
 * redraws attached SolutionFragments.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.response.PaperContentRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerRes;
import com.lorlanex.android.tiku.dataconverter.ExerciseReportDataConverter;
import com.lorlanex.android.tiku.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.dataloader.question.QuestionLoader;
import com.lorlanex.android.tiku.frg.SolutionFragment;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.model.wrapper.PaperSolutionModel;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NewPaperSolutionActivity extends BaseSolutionActivity {

    //原卷作答的数据
    protected ArrayList<Long> wrongQuestionIds;
    /**
     * Sent as the question id list of the answer-detail request.
     */
    protected ArrayList<Long> allQuestionIds;
    /**
     * Created in bindSolutionData; loadQuestion dereferences it, so it can only be used after a
     * non-empty wrapper list was bound.
     */
    private QuestionLoader questionLoader;
    public ExerciseReportDataConverter dataConverter;

    /**
     * From "extra_solution_type", stored into dataToSolution.type where 1 means jump to a position
     * and 2 means wrong questions only; getSolutionType does not return it.
     */
    private int solutionType;
    /**
     * Id-to-wrapper map from buildPaperWrappers; loadHandler writes each loaded batch's statistics
     * into these same wrappers.
     */
    private Map<Long, SolutionWrapper> solutionWrappers;


    /**
     * 试卷数据 加载回调
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object resultObj) {
            List questions = (List) resultObj;
            // Null or empty counts as DATA_EMPTY, which here only hides the loading view and
            // leaves the fragments untouched.
            if (questions == null || questions.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
            } else {
                dismissLoading();
                SolutionDataConverter.applyUserStatistics(solutionWrappers, questions, dataToSolution.paperUserAnswer);
                refreshFragments();
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
            dismissLoading();
        }
    };

    private void loadPaperData() {
        Intent intent = getIntent();

        // Missing extras default to type 3 and answer id 0; the id lists stay null.
        solutionType = intent.getIntExtra("extra_solution_type", 3);
        String paperId = intent.getStringExtra("extra_paperId");

        long userAnswerId = intent.getLongExtra("extra_userAnswerId", 0);
        // A list of another type fails the cast synchronously and is caught in onCreate.
        wrongQuestionIds = (ArrayList<Long>) getIntent().getSerializableExtra("extra_wrongQuestionIdList");
        allQuestionIds = (ArrayList<Long>) getIntent().getSerializableExtra("extra_allQuestionIdList");

        String bizID = EduPrefStore.getInstance().getBizId(getApplicationContext());
        ITikuApi tikuApi = ApiFactory.getInstance().getTikuApi();

        // Each request turns an error into a single null item so one failing call does not end the
        // zip with onError; the combiner then receives null for that side.
        Observable<PaperContentRes> paperObs = tikuApi.getPaperInfoByPaperId(UserHelper.getAuthorization(), paperId, bizID)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends PaperContentRes>>() {
                    @Override
                    public Observable<? extends PaperContentRes> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });

        // For example ids 101, 102 and 103 are joined with "," into one parameter; the answer id
        // is sent as a decimal string such as "0".
        String questionIdListStr = ArrayUtils.joinLongList(",", allQuestionIds);
        Observable<PaperUserAnswerRes> paperUserAnswerResObs = tikuApi.getPaperAnswerDetail(UserHelper.getAuthorization(), userAnswerId + "", questionIdListStr)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends PaperUserAnswerRes>>() {
                    @Override
                    public Observable<? extends PaperUserAnswerRes> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });

        // With RxJava 1 the first subscribeOn decides that the requests subscribe on io, while
        // doOnSubscribe lies above the second subscribeOn, so showLoading runs on the main thread;
        // observeOn delivers the model on the main thread.
        subscriptions.add(Observable.zip(paperObs, paperUserAnswerResObs, new Func2<PaperContentRes, PaperUserAnswerRes, PaperSolutionModel>() {
            @Override
            public PaperSolutionModel call(PaperContentRes paperContentRes, PaperUserAnswerRes paperUserAnswerRes) {
                PaperSolutionModel paperSolutionModel = new PaperSolutionModel();
                // Each part enters the model only when its response reports success and carries
                // data; an exception thrown in this combiner reaches onError instead of onNext.
                if (paperContentRes.isSuccessful()) {
                    PaperContent paperContent = paperContentRes.data;
                    if (paperContent != null) {
                        paperSolutionModel.setPaperContent(paperContent);
                    }
                }
                if (paperUserAnswerRes.isSuccessful()) {
                    if (paperUserAnswerRes.getData() != null) {
                        paperSolutionModel.setPaperUserAnswer(paperUserAnswerRes.getData());
                    }

                }
                return paperSolutionModel;
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaperSolutionModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Binds whatever dataToSolution already holds, which shows the empty-data
                        // failure when it lacks content or answers.
                        bindSolutionData();
                    }

                    @Override
                    public void onNext(PaperSolutionModel paperSolutionModel) {
                        if (paperSolutionModel==null || paperSolutionModel.getPaperContent()==null|| paperSolutionModel.getPaperUserAnswer()==null){
                            bindSolutionData();
                        }else {
                            // A fresh DataToSolution replaces any earlier one and takes the
                            // intent's solution type, so the mode checks in bindSolutionData
                            // follow the caller.
                            dataConverter = new ExerciseReportDataConverter(paperSolutionModel.getPaperContent(), paperSolutionModel.getPaperUserAnswer());
                            dataToSolution=new DataToSolution();
                            dataToSolution.type=solutionType;
                            dataToSolution.paperContent = dataConverter.getPaperContent();
                            dataToSolution.paperUserAnswer = dataConverter.getUserAnswer();
                            dataToSolution.gridItems = dataConverter.getReportItems();
                            bindSolutionData();
                        }
                    }
                }));
    }

    private void bindSolutionData() {
        dismissLoading();
        //设置报告数据
        if (dataToSolution == null || dataToSolution.paperContent == null || dataToSolution.paperUserAnswer == null) {
            showLoadFail(DataFailType.DATA_EMPTY);
            return;
        }

        // 原卷作答
        PaperContent paperContent = dataToSolution.paperContent;
        paperTitle = paperContent.paper_info.title;

        // The ordered ids go to buildPaperWrappers, whose first element is the pager's wrapper
        // list and second the id-to-wrapper map.
        List groupItems = SolutionDataConverter.collectQuestionIds(paperContent.question_list.group_list);
        Object[] os = SolutionDataConverter.buildPaperWrappers(groupItems, dataToSolution.paperUserAnswer, paperTitle);
        if (wrongQuestionIds != null) {
            dataToSolution.wrongIds = wrongQuestionIds;
        }

        wrapperList = (List) os[0];
        solutionWrappers = (Map<Long, SolutionWrapper>) os[1];

        if (wrapperList != null && wrapperList.size() > 0) {
            // For example, with questions 1 to 5 and wrong ids 2 and 4, the pager gets two pages
            // and the loader only knows ids 2 and 4.
            if (dataToSolution.type == 2) {
                //错题解析
                groupItems = dataToSolution.wrongIds;
                wrapperList = SolutionDataConverter.filterWrappersByIds(wrapperList, groupItems);
            }
            questionLoader = new QuestionLoader(this, this, groupItems, 20, loadHandler);

            setupViewPager();

            // Position is applied after setupViewPager has given vpSolution its pages.
            if (dataToSolution.type == 1) {
                vpSolution.setCurrentItem(dataToSolution.position);//设置当前定位
            }

        } else {
            showLoadFail(DataFailType.DATA_EMPTY);
        }
    }

    private void refreshFragments() {
        if (fragmentRefs.size() == 0) {
            return;
        }

        // Entries whose fragment is gone or detached are skipped; the rest rebuild through
        // setupLayout after statistics were merged.
        for (int position : fragmentRefs.keySet()) {
            SolutionFragment solutionFragment = fragmentRefs.get(position).get();
            if (solutionFragment != null && solutionFragment.isAdded()) {
                solutionFragment.setupLayout();
            }
        }
    }

    @Override
    protected String getPaperId() {
        // Valid only after a successful onNext filled dataToSolution.paperContent.
        return dataToSolution.paperContent.paper_info.id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceType = 5;
        // Only exceptions thrown while reading extras and building the chain land here; request
        // failures arrive later in the subscriber.
        try {
            loadPaperData();
        } catch (Exception e) {
            LocalLog.e(this, "PaperSolutionActivity error!!");
            YLog.error(this, e);
            EventBus.getDefault().post(new ReportPaperMessage(ReportPaperMessage.Type.ON_TRANSMIT_PARCELABLE_FAIL));
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void launch(Context context, String paperId, long userAnswerId, ArrayList<Long> wrongQuestionIds, ArrayList<Long> allQuestionIds, int solutionType) {
        Intent intent = new Intent(context, NewPaperSolutionActivity.class);
        // Extras use the keys loadPaperData reads; FLAG_ACTIVITY_NEW_TASK allows a non-Activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_paperId", paperId);
        intent.putExtra("extra_userAnswerId", userAnswerId);
        intent.putExtra("extra_wrongQuestionIdList", wrongQuestionIds);
        intent.putExtra("extra_allQuestionIdList", allQuestionIds);
        intent.putExtra("extra_solution_type", solutionType);
        context.startActivity(intent);
    }

    @Override
    protected void loadQuestion(long id) {
        // The result or failure returns through loadHandler, which dismisses the loading view in
        // both cases.
        showLoading();
        questionLoader.loadQuestion(id);
    }

    @Override
    protected int getSolutionType() {
        return 4;
    }
}
