/*
 * Loads one question by the qId extra and shows it as a solution page. A loading view covers the
 * screen until the loader answers, and a null or empty list becomes an empty-data failure.
 * Otherwise the list becomes wrappers titled with redirect_solution_title and fills the pager.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.dataconverter.SolutionDataConverter;
import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Question;

import java.util.List;

/**
 * The solution of a scanned question, the one of the "qId" extra (ActUtils.toQRSolutionAct): one
 * solution page of the question as the server gives it.
 */
public class QRSolutionActivity extends BaseSolutionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paperTitle = getString(R.string.redirect_solution_title);
        showLoading();
        // This screen is passed as both of the loader's first two arguments, and qId 0 is sent
        // when the extra is missing.
        QuestionDataLoader.getInstance().loadQuestionById(this, this, new IBaseLoadHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataBack(Object data) {
                List<Question> questions = (List<Question>) data;
                // An empty result goes through this handler's own onDataFail, so it shows the same
                // as a DATA_EMPTY load failure.
                if (questions == null || questions.isEmpty()) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                dismissLoading();
                // Null answer details and a null third argument are passed because there is no
                // user attempt behind a scanned question.
                wrapperList = SolutionDataConverter.buildSolutionWrappers(questions, null, null, paperTitle);
                setupViewPager();
            }

            @Override
            public void onDataFail(DataFailType type) {
                showLoadFail(type);
            }
        }, getIntent().getLongExtra("qId", 0));
    }

    @Override
    protected String getPaperId() {
        // A scanned question has no paper, so the fault report gets no paper id.
        return null;
    }

    /** The question comes with its content; there is nothing more to load. */
    @Override
    protected void loadQuestion(long questionId) {
    }

    @Override
    protected int getSolutionType() {
        return 4;
    }
}
