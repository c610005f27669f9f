/*
 * Reuses the list screen of SelectJustExamActivity and changes only two hooks: which presenter
 * loads the categories, and what a tap on an exam does.
 */
package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.content.Intent;

import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.service.TIntentService;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.ui.selectcategory.presenter.ISelectExamMvpPresenterImpl;
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SelectExamContract;
import com.lorlanex.android.tiku.ui.selectcategory.presenter.UnionSelectExamMvpPresenterImpl;

/**
 * The exam chooser of the union app (ActUtils.toCourseMangerAct when the package is "union"): every
 * group of the server's categories through the union presenter. Its presenter sends no intent exam,
 * so a chosen exam goes to the intent service and on to choosing its subjects.
 */
public class SelectExamActivity extends SelectJustExamActivity {

    public static void start(Activity activity, boolean seckill) {
        activity.startActivity(new Intent(activity, SelectExamActivity.class));
    }

    @Override
    protected ISelectExamMvpPresenterImpl<SelectExamContract.ISelectExamMvpView> createPresenter() {
        // The parent's onCreate calls this before it attaches the presenter and loads the list, so
        // this method must not rely on fields this subclass sets later; both APIs come from the
        // shared ApiFactory.
        return new UnionSelectExamMvpPresenterImpl<>(ApiFactory.getInstance().getJApi(), ApiFactory.getInstance().getTikuApi());
    }

    @Override
    protected void choose(Categories exam) {
        // This replaces the parent's choose, so there is no user check and no updateIntentExam
        // call. The exam id goes to the intent service as text, then the subject screen opens with
        // false, where the parent's onCategorySelected passes true.
        TIntentService.start(this, String.valueOf(exam.getId()));
        EditSubjectActivity.start(this, exam.getId(), exam.getName(), false);
    }
}
