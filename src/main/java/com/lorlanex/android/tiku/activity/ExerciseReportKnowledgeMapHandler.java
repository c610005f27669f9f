package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * Builds the knowledge tree from the point list and the chapters of each point, then shows it and
 * closes the full-screen loading fragment.
 */
class ExerciseReportKnowledgeMapHandler extends ExerciseReportActivity.ReportHandler {
    final ExerciseReportKnowledgePointHandler outer;
    final List knowledgeList;

    ExerciseReportKnowledgeMapHandler(ExerciseReportKnowledgePointHandler outer, List knowledgeList) {
        outer.activity.super();
        this.outer = outer;
        this.knowledgeList = knowledgeList;
    }

    @Override
    public void onDataBack(Object data) {
        final Map knowledgeToChaptersMap = (Map) data;
        // The tree comes from both the point list and the chapters of each point, so neither can be
        // dropped.
        outer.activity.treeData = outer.activity.knowledgeTreeHelper.buildKnowledgeTree(knowledgeList, knowledgeToChaptersMap);
        // The loading fragment is removed before the tree is shown.
        outer.activity.removeFragment(BaseFullLoadingFragment.class);

        outer.activity.showKnowledgeTree();

        LogUtils.d("initPaperData end-" + System.currentTimeMillis());

        // Runs last, after the tree is on screen.
        outer.activity.afterPaperDataLoaded();
    }

    @Override
    public void onDataFail(DataFailType msg) {
    }
};
