/*
 * Builds an exercise report from one of two sources and lets the user open the solutions. For a
 * homework, both the homework and the answers arrive in one load, and showHomework creates the
 * converter at once. For a paper, the paper load yields the question ids, which start both the
 * knowledge point load and the background gathering of answers; the answers come back as an event.
 * The knowledge point load needs the converter, so a request made before the answers arrive is
 * parked in pendingQuestionIds and replayed when the event builds the converter. showKnowledgeTree
 * and afterPaperDataLoaded post their view changes to the main thread.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.tree.Node;
import com.lorlanex.android.tiku.common.ui.tree.TreeHelper;
import com.lorlanex.android.tiku.dataconverter.ExerciseReportDataConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.model.view.ReportTreeModel;
import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.service.BackgroundMultiTaskService;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The report of an answered paper that ActUtils.toExerciseReportAct and the exercise records open
 * ("paperId", "userAnsId"; a "mockExam" names it): the paper is loaded (ExerciseReportPaperHandler),
 * the user's answers gathered by BackgroundMultiTaskService, then the knowledge points of its
 * questions (ExerciseReportKnowledgePointHandler) and their chapters (ExerciseReportKnowledgeMapHandler)
 * make the knowledge tree, each point with its right answers of all. A homework's report
 * ("homeworkId", "userHomeworkId") loads the homework and the user's answers together
 * (CommonDataLoader.loadHomeworkInfo) and makes the same tree. The wrong and all analysis buttons
 * open the solutions, the data handed on through the disk cache ("solution_cache"). The views are
 * bound by ExerciseReportActivity_ViewBinding.
 */
public class ExerciseReportActivity extends BaseActivity {

    /**
     * Request code for the homework solution screen; the paper solution screen is started through
     * its own start method without one.
     */
    private static final int REQUEST_CODE_SOLUTION = 1000;

    /**
     * These views are bound in onCreate by ButterKnife.bind and are null before it.
     */
    TextView mTvArrowTitle;
    TextView mTvMiddleTitle;
    View title_divider;
    LinearLayout mLltLeft;
    LinearLayout mLltRight;
    ListView mLvTree;
    LinearLayout mBottomLlt;
    RadioButton mRbWrongAnalysis;
    RadioButton mRbAllAnalysis;
    RelativeLayout mReportHeaderBar;
    CryErrorPage mErrorPage;

    /**
     * The tree list's header, inflated in onCreate; the knowledge point handler hides a section
     * inside it.
     */
    View listHeaderView;
    /**
     * Package-visible so the report handlers in this package can reach it; showKnowledgeTree turns
     * it into sorted rows.
     */
    List<ReportTreeModel> treeData;
    /**
     * Null until the answers are known: the answers event sets it for a paper, showHomework for a
     * homework. loadKnowledgePoints and openSolution check it for null; afterPaperDataLoaded uses
     * it directly.
     */
    ExerciseReportDataConverter knowledgeTreeHelper;
    private String userAnsId;
    private String paperId;
    /**
     * Question ids held back while the converter is missing, cleared once replayed; a later call
     * replaces an earlier one.
     */
    private String pendingQuestionIds;

    /** A load of the report; a failed one shows the error page. */
    abstract class ReportHandler implements IBaseLoadHandler {
        @Override
        public void onDataFail(DataFailType failType) {
            // Every report load shares this failure path, so any failed step in the chain ends on
            // the error page.
            showLoadFail(failType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_report);
        // Must run before any of the bound fields below is used.
        ButterKnife.bind(this);
        mTvMiddleTitle.setText(R.string.redirect_exercise_report_title);
        mTvArrowTitle.setOnClickListener(v -> finish());
        // Inflated against the list but not attached, so addHeaderView can add it with list layout
        // params; the false argument makes the header unselectable.
        listHeaderView = getLayoutInflater().inflate(R.layout.exercise_report_list_header, mLvTree, false);
        mLvTree.addHeaderView(listHeaderView, null, false);
        // The analysis buttons stay hidden until afterPaperDataLoaded shows them.
        mBottomLlt.setVisibility(View.GONE);
        // Registered before any load starts, so the answers event cannot arrive unheard;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        mRbWrongAnalysis.setOnClickListener(v -> openSolution(2));
        mRbAllAnalysis.setOnClickListener(v -> openSolution(1));
        userAnsId = getIntent().getStringExtra("userAnsId");
        paperId = getIntent().getStringExtra("paperId");
        String homeworkId = getIntent().getStringExtra("homeworkId");
        String userHomeworkId = getIntent().getStringExtra("userHomeworkId");
        // The homework path needs both ids; with only one of them set, the paper path is tried
        // instead.
        if (!TextUtils.isEmpty(homeworkId) && !TextUtils.isEmpty(userHomeworkId)) {
            showLoading();
            CommonDataLoader.getInstance().loadHomeworkInfo(this, this, new ReportHandler() {
                @Override
                public void onDataBack(Object data) {
                    showHomework((Map<String, Object>) data);
                }
            }, homeworkId, userHomeworkId, "");
            // Returns so the paper path does not also run.
            return;
        }
        TenThousandExamModel.MockExam mockExam = (TenThousandExamModel.MockExam) getIntent().getSerializableExtra("mockExam");
        // A mock exam's alias names the report; null lets loadPaperAnswers fall back to the
        // paper's own title.
        String paperName = mockExam != null ? mockExam.alias : null;
        // Without both the paper id and the answer id there is nothing to load, and the screen
        // shows empty content.
        if (TextUtils.isEmpty(paperId) || TextUtils.isEmpty(userAnsId)) {
            showLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        showLoading();
        // The paper is loaded in the question box currently stored in preferences, not one passed
        // in the intent.
        CommonDataLoader.getInstance().loadPaper(paperId, EduPrefStore.getInstance().getCurrentQuestionBoxId(this), this, this,
                new ExerciseReportPaperHandler(this, paperName));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void showLoadFail(DataFailType failType) {
        hideLoading();
        int message;
        // DATA_EMPTY and DATA_NO_NET get their own messages; every other type, such as DATA_FAIL,
        // gets the unknown error.
        switch (failType) {
            case DATA_EMPTY:
                message = R.string.common_no_content;
                break;
            case DATA_NO_NET:
                message = R.string.common_no_net;
                break;
            default:
                message = R.string.common_unknown_error;
        }
        mErrorPage.setErrorDest(getString(message)).show(true);
    }

    /** The knowledge points of the paper's questions, once the user's answers are in to count them. */
    void loadKnowledgePoints(String questionIds) {
        // In the paper path the paper handler calls this before the answers event has built the
        // converter, so the ids wait here until onEventMainThread replays them.
        if (knowledgeTreeHelper == null) {
            pendingQuestionIds = questionIds;
            return;
        }
        CommonDataLoader.getInstance().loadKnowledgePointsByQids(questionIds, this, this, new ExerciseReportKnowledgePointHandler(this));
    }

    /** Names the report and has the background service gather the user's answers to the questions. */
    void loadPaperAnswers(String paperName, String questionIds, String environmentTag, PaperContent paperContent) {
        // A name passed in wins; otherwise the paper's title is used, when the paper has info.
        if (TextUtils.isEmpty(paperName) && paperContent.paper_info != null) {
            paperName = paperContent.paper_info.title;
        }
        if (!TextUtils.isEmpty(paperName)) {
            mTvMiddleTitle.setText(paperName);
        }
        // The answers come back later as a ReportPaperMessage, not as a return value.
        BackgroundMultiTaskService.startPaperAnswerTask(this, userAnsId, environmentTag, questionIds, paperContent);
    }

    /** The homework and the user's answers, by the address each came from, make the report. */
    private void showHomework(Map<String, Object> results) {
        Homeinfo homeinfo = null;
        HomeworkAnswer homeworkAnswer = null;
        // Keys are request addresses matched by substring; a key matching neither path is ignored,
        // and if two keys match the same path the last one read wins.
        for (Map.Entry<String, Object> result : results.entrySet()) {
            if (result.getKey().contains("/homeinfo")) {
                // Each value is turned into a string and parsed again with Gson into its model.
                homeinfo = new Gson().fromJson(result.getValue().toString(), Homeinfo.class);
            } else if (result.getKey().contains("/answer_detail")) {
                homeworkAnswer = new Gson().fromJson(result.getValue().toString(), HomeworkAnswer.class);
            }
        }
        // A missing homework, exercise info, question list or answer set shows as empty content.
        if (homeinfo == null || homeinfo.exerciseInfo == null || homeinfo.questionList == null
                || homeinfo.questionList.isEmpty() || homeworkAnswer == null) {
            showLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        // With the converter built here, the loadKnowledgePoints call below goes straight to the
        // request instead of waiting.
        knowledgeTreeHelper = new ExerciseReportDataConverter(homeworkAnswer, homeinfo, getString(R.string.chapter_exercise));
        mTvMiddleTitle.setText(knowledgeTreeHelper.getTitle());
        loadKnowledgePoints(knowledgeTreeHelper.getQuestionIds());
    }

    /**
     * The solutions of all the questions (type 1) or of the ones not answered right (type 2): a
     * homework's on the homework solution screen, a paper's on the paper solution screen.
     */
    private void openSolution(int type) {
        // Does nothing until the converter exists, for example on a tap before the report has
        // loaded.
        if (knowledgeTreeHelper == null) {
            return;
        }
        DataToSolution solution = new DataToSolution();
        solution.type = type;
        solution.gridItems = knowledgeTreeHelper.getReportItems();
        solution.wrongIds = knowledgeTreeHelper.getUnresolvedQuestionIds();
        solution.homeinfo = knowledgeTreeHelper.getHomeinfo();
        solution.homeworkAnswer = knowledgeTreeHelper.getHomeworkAnswer();
        solution.paperContent = knowledgeTreeHelper.getPaperContent();
        solution.paperUserAnswer = knowledgeTreeHelper.getUserAnswer();
        // The solution screens get this data through the cache key, not the intent, so it is
        // written before either screen starts.
        new SimpleDiskLruCache(this).setParcelable("solution_cache", solution);
        // A homework report has homeinfo set. A paper report goes to the paper screen, which needs
        // userAnsId to parse as a long.
        if (solution.homeinfo != null) {
            HomeworkSolutionActivity.startForResult(this, getString(R.string.redirect_solution_title), REQUEST_CODE_SOLUTION);
        } else {
            PaperSolutionActivity.start(this, paperId, Long.parseLong(userAnsId), true,
                    getIntent().getBooleanExtra("isPackagesPaper", false));
        }
    }

    /**
     * The event bus delivers this on the main thread.
     */
    public void onEventMainThread(ReportPaperMessage msg) {
        if (msg.type == ReportPaperMessage.Type.ON_PAPER_ANSWER_BACK) {
            // A converter built here replaces any earlier one. The pending ids are replayed and
            // then cleared, so they are requested only once.
            knowledgeTreeHelper = new ExerciseReportDataConverter((PaperContent) msg.get("paperContent"),
                    (PaperUserAnswer) msg.get("paperUserAnswer"));
            if (pendingQuestionIds != null) {
                loadKnowledgePoints(pendingQuestionIds);
                pendingQuestionIds = null;
            }
        } else if (msg.type == ReportPaperMessage.Type.ON_PAPER_ANSWER_FAIL) {
            // A failed gathering of answers shows as a general load failure.
            showLoadFail(DataFailType.DATA_FAIL);
        }
    }

    /**
     * The chapters and, under each, its knowledge points with the right answers of all. The
     * chapter map's handler runs on the network thread, so the list is set on the main thread.
     */
    void showKnowledgeTree() {
        final List<String> rows = new ArrayList<>();
        // Only the nodes that TreeHelper keeps as visible become rows, in its sorted order.
        for (Node node : TreeHelper.filterVisibleNode(TreeHelper.getSortedNodes(treeData, 2))) {
            ReportTreeModel.ChapterOrKnowledge data = (ReportTreeModel.ChapterOrKnowledge) node.getObj();
            // A knowledge row, with a non-zero id, formats the name with its right count and
            // total; for example, 3 right of 5 fills the string with 3 and 5. A chapter row, with
            // id 0, shows only the name.
            rows.add(data.knowledge_id != 0 ? getString(R.string.report_knowledge_row, data.name, data.correct, data.total) : data.name);
        }
        // The rows are built on the calling thread; only the view changes run on the main thread.
        runOnUiThread(() -> {
            mErrorPage.show(false);
            mLvTree.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }

    /** The answer analysis buttons, once the report is shown. */
    void afterPaperDataLoaded() {
        runOnUiThread(() -> {
            // The wrong-answer button is disabled when no question is unresolved, as with a paper
            // answered all right.
            mRbWrongAnalysis.setEnabled(!knowledgeTreeHelper.getUnresolvedQuestionIds().isEmpty());
            mBottomLlt.setVisibility(View.VISIBLE);
        });
    }
}
