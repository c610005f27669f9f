/*
 * onCreate wires the header, the list and the presenter, then asks for the categories. The
 * presenter answers through showCategories or showGroupCategories, and both rebuild two parallel
 * lists: rows holds the exams and names holds the text the ArrayAdapter shows. A tap maps its
 * position back through rows to choose. choose either hands the exam to updateIntentExam or, when
 * no user is logged in, calls onCategorySelected directly. Subclasses swap the presenter and the
 * tap handling through createPresenter and choose.
 */
package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.ui.selectcategory.model.GroupCategory;
import com.lorlanex.android.tiku.ui.selectcategory.presenter.ISelectExamMvpPresenterImpl;
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SelectExamContract;
import com.lorlanex.android.tiku.ui.selectcategory.presenter.SingleSelectExamMvpPresenterImpl;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the exam the question bank follows (ActUtils.toCourseMangerAct, the /selectIntentExam
 * route), as the view of the select exam presenters: the server's categories, a flat list of the
 * exams or the exams under their groups (a group's name is a row of its own). The chosen exam is
 * sent to the user's account as the intent exam, the caller gets RESULT_OK, and the exam's subjects
 * are chosen next: their save stores the exam (and sends it to the server), then the home follows.
 * The loaded categories are stored for that choice. With "forceChooseExam" there is no way back
 * without a choice.
 */
public class SelectJustExamActivity extends BaseActivity implements SelectExamContract.ISelectExamMvpView {

    /** The rows' exams; null for a group's name. */
    private final List<Categories> rows = new ArrayList<>();
    /**
     * Always the same length and order as rows and holds each row's text. The adapter is built on
     * this very list, so notifyDataSetChanged shows edits made to it in place.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * True when the last list came from showGroupCategories; choose passes it on to
     * updateIntentExam.
     */
    private boolean groupsShown;
    private CryErrorPage errorPage;
    protected ISelectExamMvpPresenterImpl<SelectExamContract.ISelectExamMvpView> presenter;

    public static void start(Activity activity, boolean seckill, boolean showAgain) {
        activity.startActivity(new Intent(activity, SelectJustExamActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam_list);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_select_exam_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        // INVISIBLE hides the back arrow but keeps its place in the header; the back key is
        // blocked separately in onBackPressed.
        if (getIntent().getBooleanExtra("forceChooseExam", false)) {
            header.tvArrowTitle.setVisibility(View.INVISIBLE);
        }

        ListView list = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // A position indexes rows directly because both lists grow together, and a group's title
        // row holds null and ignores taps. Example: group A with exams x and y gives rows [null,
        // x, y], so position 2 picks y.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (rows.get(position) != null) {
                choose(rows.get(position));
            }
        });
        // The presenter must exist and be attached before loadCategories runs below. errorPage
        // must also be found first, since loadCategories hides it.
        presenter = createPresenter();
        presenter.onAttach(this);
        // A failed or refused exam list comes as an empty one: the error page's tap asks again.
        errorPage = findViewById(R.id.error_page);
        errorPage.setErrorDest(getString(R.string.common_data_error)).appendDest(",").appendDest(getString(R.string.retry));
        errorPage.setOnClickListener(v -> loadCategories());
        loadCategories();
    }

    private void loadCategories() {
        // The error page is hidden while the request runs; the show methods or onFailure decide
        // whether it comes back.
        errorPage.show(false);
        // The app's id on the server; a build whose package names no app has none.
        String appId = Manifest.getAppId(this);
        // The presenter always gets a non-null string: a null app id is sent as an empty one.
        presenter.getCategories(appId == null ? "" : appId);
    }

    protected ISelectExamMvpPresenterImpl<SelectExamContract.ISelectExamMvpView> createPresenter() {
        return new SingleSelectExamMvpPresenterImpl<>(ApiFactory.getInstance().getJApi(), ApiFactory.getInstance().getTikuApi());
    }

    /** Sends the exam to the user's account; without a user it is chosen here only. */
    protected void choose(Categories exam) {
        User user = UserHelper.getUser(this);
        if (user == null) {
            onCategorySelected(exam);
            return;
        }
        // The result is not handled here. The contract's onCategorySelected and onUpdateFailure
        // are the view callbacks left for it, and groupsShown tells the presenter which kind of
        // list the choice came from.
        presenter.updateIntentExam(user.Passport, user.Id, exam, groupsShown);
    }

    @Override
    public void showCategories(List<? extends Categories> data) {
        // Both show methods clear the lists and refill them, so a retry replaces the rows instead
        // of adding to them. An empty data list leaves no rows and shows the error page.
        groupsShown = false;
        rows.clear();
        names.clear();
        for (Categories exam : data) {
            rows.add(exam);
            names.add(exam.getName());
        }
        adapter.notifyDataSetChanged();
        errorPage.show(data.isEmpty());
    }

    @Override
    public void showGroupCategories(List<? extends GroupCategory> data) {
        groupsShown = true;
        rows.clear();
        names.clear();
        for (GroupCategory group : data) {
            // A null row marks the group's title so the tap listener skips it. The title still
            // takes a slot in names, which keeps the indices aligned.
            rows.add(null);
            names.add(group.getCategories().getName());
            // The union presenter keeps the groups that have no exams too.
            if (group.getCategories().getChildren() == null) {
                continue;
            }
            for (Categories exam : group.getCategories().getChildren()) {
                rows.add(exam);
                names.add(exam.getName());
            }
        }
        adapter.notifyDataSetChanged();
        errorPage.show(data.isEmpty());
    }

    @Override
    public void onCategorySelected(Categories exam) {
        // The result is set but this screen is not finished here; the caller receives RESULT_OK
        // only when this activity later finishes.
        setResult(RESULT_OK);
        EditSubjectActivity.start(this, exam.getId(), exam.getName(), true);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.showShort(this, getString(R.string.common_data_error));
        // The error page comes back only when nothing is listed. A failed retry while rows are
        // showing just shows a toast and keeps the list.
        errorPage.show(rows.isEmpty());
    }

    @Override
    public void onUpdateFailure(Throwable throwable) {
        // Unlike onFailure, the text comes from the throwable itself and the error page is left as
        // it is.
        ToastUtils.showShort(this, throwable.getMessage());
    }

    @Override
    public boolean isActive() {
        // A finishing activity reports itself inactive, so a late callback can be skipped.
        return !isFinishing();
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("forceChooseExam", false)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the onAttach call in onCreate and runs while the activity is still intact.
        presenter.onDetach();
        super.onDestroy();
    }
}
