/*
 * Shows the solutions of a finished paper in the pager inherited from BaseSolutionActivity.
 * onCreate reads the paper content and the user's answers from the disk cache entry
 * "solution_cache". SolutionDataConverter then builds one wrapper per question, the list is
 * optionally narrowed to wrong questions, and the pager is set up. Question details arrive later
 * through QuestionLoader, whose handler merges the user's statistics into the wrapper map and
 * re-lays out each attached fragment. Any exception during setup is logged, reported on the
 * EventBus, and closes the screen.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.common.message.ReportPaperMessage;
import com.lorlanex.android.tiku.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.dataloader.question.QuestionLoader;
import com.lorlanex.android.tiku.frg.SolutionFragment;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class PaperSolutionActivity extends BaseSolutionActivity {

    /**
     * Keyed by question id; this is the map applyUserStatistics writes loaded statistics into.
     */
    private Map<Long, SolutionWrapper> solutionWrappers;
    private QuestionLoader questionLoader;

    /**
     * A null or empty batch goes to onDataFail, which only hides the loading indicator, so nothing
     * on screen changes.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object data) {
            List wrapperList = (List) data;
            if (wrapperList == null || wrapperList.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            dismissLoading();
            SolutionDataConverter.applyUserStatistics(solutionWrappers, wrapperList, dataToSolution.paperUserAnswer);
            refreshFragments();
        }

        @Override
        public void onDataFail(DataFailType code) {
            dismissLoading();
        }
    };

    /**
     * The paper and answer id extras set by start() are not read here; all data comes from the
     * cache entry. wrapperList must be built and filtered before setupViewPager, and
     * questionLoader is assigned before it as well.
     */
    private void loadSolutionData() {
        isPackagesPaper = getIntent().getBooleanExtra("isPackagesPaper", false);
        SimpleDiskLruCache diskLruCache = new SimpleDiskLruCache(this);
        dataToSolution = diskLruCache.getParcelable("solution_cache", DataToSolution.CREATOR);
        diskLruCache.close();

        PaperContent paperContent = dataToSolution.paperContent;
        if (paperContent == null
                || dataToSolution.paperUserAnswer == null) {
            showLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        // paper_info and question_list are read without null checks; an exception here is caught
        // in onCreate.
        paperTitle = paperContent.paper_info.title;
        List<PaperContent.Group> paperGroups = paperContent.question_list.group_list;
        List<Long> questionIds = SolutionDataConverter.collectQuestionIds(paperGroups);
        // 构造要显示的数据
        Object[] solutionWrapperAndMaps = SolutionDataConverter.buildPaperWrappers(questionIds, dataToSolution.paperUserAnswer, paperTitle);
        wrapperList = (List<SolutionWrapper>) solutionWrapperAndMaps[0];
        solutionWrappers = (Map<Long, SolutionWrapper>) solutionWrapperAndMaps[1];

        // 数据过滤
        if (wrapperList == null || wrapperList.size() <= 0) {
            showLoadFail(DataFailType.DATA_EMPTY);
            return;
        }

        // 类型为2时只加载错题
        if (dataToSolution.type == 2) {
            // The ids to load are swapped for the wrong ids, so the loader fetches only the
            // questions kept in the filtered list.
            questionIds = dataToSolution.wrongIds;
            wrapperList = SolutionDataConverter.filterWrappersByIds(wrapperList, questionIds);
        }

        // Receives the ids chosen above, so with type 2 only wrong questions are fetched.
        questionLoader = new QuestionLoader(this, this, questionIds, 20, loadHandler);
        setupViewPager();
        // Type 1 opens the pager at the stored position; other types start at the first page.
        if (dataToSolution.type == 1) {
            vpSolution.setCurrentItem(dataToSolution.position);
        }

    }

    /**
     * Walks the stored fragment references and re-lays out each fragment that still exists and is
     * attached, so newly merged statistics appear. Cleared or detached entries are skipped.
     */
    private void refreshFragments() {
        if (fragmentRefs.size() == 0) {
            return;
        }
        for (int pos : fragmentRefs.keySet()) {
            SolutionFragment frg = fragmentRefs.get(pos).get();
            if (frg == null || !frg.isAdded()) {
                continue;
            }
            frg.setupLayout();
        }
    }

    @Override
    protected String getPaperId() {
        return dataToSolution.paperContent.paper_info.id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceType = 5;
        // Any exception from reading or converting the cached data ends here. It is logged locally
        // and through YLog, an ON_TRANSMIT_PARCELABLE_FAIL message is posted, and the activity
        // finishes.
        try {
            loadSolutionData();
        } catch (Exception e) {
            LocalLog.e(this, "PaperSolutionActivity error!!");
            YLog.error(this, e);
            EventBus.getDefault().post(new ReportPaperMessage(ReportPaperMessage.Type.ON_TRANSMIT_PARCELABLE_FAIL));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the solutions of a paper's answer. The paper and the answers are read from the disk
     * cache ("solution_cache"), which the caller (a report, fromReport) has written before.
     */
    public static void start(Context context, String paperId, long userAnswerId, boolean fromReport, boolean isPackagesPaper) {
        Intent intent = new Intent(context, PaperSolutionActivity.class);
        intent.putExtra("extra_paperId", paperId);
        intent.putExtra("extra_userAnswerId", userAnswerId);
        intent.putExtra("extra_from_report", fromReport);
        intent.putExtra("isPackagesPaper", isPackagesPaper);
        context.startActivity(intent);
    }

    /**
     * The loading indicator stays up until the handler above dismisses it on success or failure.
     */
    @Override
    protected void loadQuestion(long questionId) {
        showLoading();
        questionLoader.loadQuestion(questionId);
    }

    @Override
    protected int getSolutionType() {
        return 4;
    }
}
