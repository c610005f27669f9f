/*
 * Shows a flat list of level-2 exam categories in a RecyclerView. Data comes from the local store
 * when offline. Otherwise the course loader fetches it and also replaces the store with the full
 * list before filtering. Empty or failed loads show the error page, whose taps hide it and repeat
 * the same load, and the back view closes the screen.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.SelectJustExamAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试选择界面
 */
public class SelectJustExamActivity extends BaseActivity implements View.OnClickListener {

    private CryErrorPage errorPage;
    private SelectJustExamAdapter adapter;
    private List<Categories> categories;

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_just_exam);
        View leftTitle = findViewById(R.id.left_title_view);
        // When "forceChooseExam" is true the back view is made invisible; its click listener is
        // still set below.
        boolean force = getIntent().getBooleanExtra("forceChooseExam", false);
        if (force) {
            leftTitle.setVisibility(View.INVISIBLE);
        }
        errorPage = findViewById(R.id.error_page);
        RecyclerView recyclerView = findViewById(R.id.select_exam_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the layout manager size the list to its content.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached empty; each load fills it through setItems and
        // notifyDataSetChanged.
        adapter = new SelectJustExamAdapter(this);
        recyclerView.setAdapter(adapter);
        leftTitle.setOnClickListener(this);
        initData();
    }

    /**
     * The loading view is shown first, and both paths hide it before showing data or an error.
     */
    private void initData() {
        showLoadingView();
        if (!NetUtils.isNetConnected(this)) {
            loadCategoriesFromStorage();
        } else {
            loadCategoriesFromNetwork();
        }
    }

    private void loadCategoriesFromStorage() {
        // The store holds the full category list; only level-2 entries are kept for display.
        categories = CategoriesStorage.getInstance().loadAll();
        categories = filterLevelTwo(categories);
        hideLoadingView();
        if (categories == null || categories.size() == 0) {
            // An empty offline result reads as no content here, where SelectExamActivity shows no
            // network.
            showErrorPage(R.string.common_no_content);
        } else {
            adapter.setItems(categories);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadCategoriesFromNetwork() {
        IBaseLoadHandler courseLoadListener = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                hideLoadingView();
                // The whole unfiltered list replaces the store, so later offline loads can filter
                // it again.
                if (data != null && ((List) data).size() != 0) {
                    List<Categories> categories = ((List<Categories>) data);
                    CategoriesStorage.getInstance().deleteAll();
                    CategoriesStorage.getInstance().saveAll(categories);
                    // If no level-2 entries are present, the adapter gets an empty list and no
                    // error page shows, unlike the storage path.
                    SelectJustExamActivity.this.categories = filterLevelTwo(categories);
                    adapter.setItems(SelectJustExamActivity.this.categories);
                    adapter.notifyDataSetChanged();
                } else {
                    showErrorPage(R.string.common_no_content);
                }
            }

            @Override
            public void onDataFail(DataFailType model) {
                hideLoadingView();
                // Every failure type shows the same data-error message.
                showErrorPage(R.string.common_data_error);
            }
        };
        CourseDataLoader.getInstance().loadAllCategories(getApplicationContext(), this, courseLoadListener, Manifest.getAppCode(this));
    }

    /**
     * Keeps level-2 entries in their original order in a new list and leaves the input list
     * unchanged. Example: levels [1, 2, 2, 3] give the two level-2 entries.
     */
    private List<Categories> filterLevelTwo(List<Categories> categories) {
        List<Categories> filtered = new ArrayList<>();
        for (Categories c : categories) {
            if (c.getLevel() == 2) {
                filtered.add(c);
            }
        }
        return filtered;
    }

    private void showErrorPage(int stringId) {
        errorPage.setErrorDest(getResources().getString(stringId)).appendDest(",")
                .appendDest(getResources().getString(R.string.retry)).show(true);
        // Taps on the error page reach onClick, which hides it and loads the data again.
        errorPage.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The back view finishes without setting a result; the error page id hides the page and
        // repeats the load.
        int id = v.getId();
        if (id == R.id.left_title_view) {
            finish();
        } else if (id == R.id.error_page) {
            errorPage.show(false);
            initData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
