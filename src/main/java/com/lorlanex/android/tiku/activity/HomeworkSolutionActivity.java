/*
 * Rebuilds a homework's solution pages from a DataToSolution read out of the disk cache. Its
 * questions and recorded answer details become solution wrappers, which may be narrowed, before
 * the pager is set up. With no cached entry, or no homework in it, the screen shows an empty-data
 * failure and sets up nothing.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.HomeworkAnswerInfo;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;

/**
 * A homework's answers and solutions, under the "title" extra; started for a result. The homework
 * and the user's answers come from the disk cache under "solution_cache", as the report left them:
 * type 2 shows only the wrong questions, type 1 opens at the saved position.
 */
public class HomeworkSolutionActivity extends BaseSolutionActivity {

    /**
     * The answer record's info. It is null when the cache holds no homework answer, which makes
     * sourceType 0 and getPaperId return null.
     */
    private HomeworkAnswerInfo homeworkInfo;

    public static void startForResult(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, HomeworkSolutionActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paperTitle = getIntent().getStringExtra("title");
        // The cache is opened only for this one read and closed at once. A null result is handled
        // just below.
        SimpleDiskLruCache diskLruCache = new SimpleDiskLruCache(this);
        dataToSolution = diskLruCache.getParcelable("solution_cache", DataToSolution.CREATOR);
        diskLruCache.close();
        if (dataToSolution == null || dataToSolution.homeinfo == null) {
            showLoadFail(DataFailType.DATA_EMPTY);
            return;
        }
        homeworkInfo = dataToSolution.homeworkAnswer == null ? null : dataToSolution.homeworkAnswer.homeworkAnswerInfo;
        sourceType = homeworkInfo == null ? 0 : homeworkInfo.obj_type;
        // With no answer record, null is passed in place of the answer details; the paper title
        // goes into every wrapper.
        wrapperList = SolutionDataConverter.buildSolutionWrappers(dataToSolution.homeinfo.questionList,
                dataToSolution.homeworkAnswer == null ? null : dataToSolution.homeworkAnswer.homeworkAnswerDetail,
                null, paperTitle);
        // Type 2 narrows the built list by wrongIds before setupViewPager, so the pager only ever
        // holds the narrowed list.
        if (dataToSolution.type == 2) {
            wrapperList = SolutionDataConverter.filterWrappersByIds(wrapperList, dataToSolution.wrongIds);
        }
        setupViewPager();
        // The saved position is applied after setupViewPager because the pager needs its pages
        // before it can move. It is an index into wrapperList as built above.
        if (dataToSolution.type == 1) {
            vpSolution.setCurrentItem(dataToSolution.position);
        }
    }

    /** The fault report's source: the homework (its type and id) that the answer record names. */
    @Override
    protected String getPaperId() {
        return homeworkInfo == null ? null : String.valueOf(homeworkInfo.obj_id);
    }

    /** The homework's questions come with their content; there is nothing more to load. */
    @Override
    protected void loadQuestion(long questionId) {
    }

    @Override
    protected int getSolutionType() {
        return 4;
    }
}
