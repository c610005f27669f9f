/*
 * Lets the user pick an exam from a two-level category tree and opens the chosen exam's subject
 * editor. onCreate reads the register flag, sets up the header, then loads categories. It reads
 * them from the local store when there is no network; otherwise the course loader fetches them and
 * also refreshes the store. A loaded list goes through SelectExamConverter, which splits it into
 * level-1 groups and level-2 children for the expandable list. An empty or failed load shows the
 * error page instead. A child tap starts a service and the subject editor for that category, and a
 * matching result in onActivityResult closes this screen.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.adapter.SelectExamAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.service.TIntentService;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择考试
 */
public class SelectExamActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.expandListview)
    ExpandableListView mExpandableListView;
    @BindView(R.id.select_exam_header)
    RelativeLayout rlytHeader;

    /**
     * Latest loaded list, from storage or network; each load replaces it.
     */
    private List<Categories> categories;
    /**
     * Each bindConverter call builds a new adapter, so a reload replaces the list contents as a
     * whole.
     */
    private SelectExamAdapter adapter;
    /**
     * Read once from the "isRegister" intent extra, false if absent. It hides the back arrow and
     * keeps the result from being passed back in onActivityResult.
     */
    private boolean registerMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_exam);
        // Binding must come before anything touches the annotated view fields, which stay null
        // until then.
        ButterKnife.bind(this);

        registerMode = getIntent().getBooleanExtra("isRegister", false);

        // Removes the default expand indicator from the group rows.
        mExpandableListView.setGroupIndicator(null);

        // Header setup runs before loading, so the header is in place while the loading view
        // shows.
        initTitleBar();
        loadCategories();
    }

    /**
     * In register mode the back arrow is hidden and gets no click listener, so the header offers
     * no way back. Otherwise the arrow shows the back drawable and its taps go to onClick.
     */
    private void initTitleBar() {
        if (registerMode) {
            mTvMiddleTitle.setVisibility(View.VISIBLE);
            mTvMiddleTitle.setText("选择考试");

            mTvArrowTitle.setVisibility(View.INVISIBLE);
            mTvMiddleTitle.setTextColor(getResources().getColor(R.color.common_text_color_333333));
        } else {
            mTvMiddleTitle.setText("选择考试");

            mTvArrowTitle.setOnClickListener(this);
            mTvArrowTitle.setTextColor(getResources().getColor(R.color.common_text_color_333333));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.selector_common_back);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            mTvArrowTitle.setCompoundDrawables(drawableLeft, null, null, null);
        }

        rlytHeader.setBackgroundColor(getResources().getColor(android.R.color.white));

        // The right button gets text and a listener but stays invisible, and onClick has no branch
        // for its id.
        btnTitleRight.setVisibility(View.INVISIBLE);
        btnTitleRight.setText("完成");
        btnTitleRight.setOnClickListener(this);
    }

    /**
     * Shows the loading view first; each branch below hides it before showing data or an error.
     */
    private void loadCategories() {
        showLoadingView();
        if (!NetUtils.isNetConnected(this)) {
            loadCategoriesFromStorage();
        } else {
            loadCategoriesFromNetwork();
        }
    }

    /**
     * Offline path: a null or empty store means nothing was cached, reported as no network.
     * Otherwise the cached list is shown without any refresh.
     */
    private void loadCategoriesFromStorage() {
        categories = CategoriesStorage.getInstance().loadAll();
        hideLoadingView();
        if (categories == null || categories.size() == 0) {
            showErrorPage(R.string.common_no_net);
        } else {
            bindConverter(new SelectExamConverter(categories));
        }
    }

    private void loadCategoriesFromNetwork() {
        IBaseLoadHandler courseLoadListener = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                hideLoadingView();
                // A non-empty result replaces the whole stored list, delete then save, so later
                // offline loads see this data. A null or empty result shows no content and leaves
                // the store untouched.
                if (data != null && ((List) data).size() != 0) {
                    categories = (List<Categories>) data;
                    CategoriesStorage.getInstance().deleteAll();
                    CategoriesStorage.getInstance().saveAll(categories);  //存储科目
                    SelectExamConverter converter = new SelectExamConverter(categories);
                    bindConverter(converter);
                } else {
                    showErrorPage(R.string.common_no_content);
                }
            }

            @Override
            public void onDataFail(DataFailType model) {
                // Every failure type gets the same data-error page.
                hideLoadingView();
                showErrorPage(R.string.common_data_error);
            }
        };

        // Results arrive through the handler above; the app code comes from the manifest helper.
        CourseDataLoader.getInstance().loadAllCategories(getApplicationContext(), this, courseLoadListener, Manifest.getAppCode(this));
    }

    /**
     * The adapter and the click handler read the same converter, so group and child positions map
     * back to the same lists the adapter shows.
     */
    private void bindConverter(SelectExamConverter converter) {
        adapter = new SelectExamAdapter(this, converter.getTopLevelCategories(), converter.getChildrenByParentId());
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position indexes the top-level list. The child position indexes the
                // list stored under that group's id, which buildChildrenMap creates for every
                // group, even when it is empty.
                Categories parentCategory = converter.getTopLevelCategories().get(groupPosition);
                Categories childCategory = converter.getChildrenByParentId().get(parentCategory.getId()).get(childPosition);
                // Starts the intent service with the child id as a string, then opens the subject
                // editor with that id, its name and false.
                TIntentService.start(SelectExamActivity.this, String.valueOf(childCategory.getId()));
                EditSubjectActivity.start(SelectExamActivity.this, childCategory.getId(), childCategory.getName(), false);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Returning true marks the click as handled.
                return true;
            }
        });
        mExpandableListView.setAdapter(adapter);
    }

    /**
     * The message reads as the given string, a comma, then the retry string.
     */
    private void showErrorPage(int stringId) {
        mErrorPage.setErrorDest(getResources().getString(stringId)).appendDest(",")
                .appendDest(getResources().getString(R.string.retry)).show(true);
        mErrorPage.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Only a view with id iv_error_page triggers a reload. It hides the error page and runs
        // the same network-or-storage choice again.
        if (id == R.id.iv_error_page) {
            mErrorPage.show(false);
            loadCategories();
        } else if (id == R.id.tv_arrow_title) {
            onBackPressed();
        }
        // Analytics tracking runs for every click, after the handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        // Returning false suppresses the base class title bar; the header views bound above are
        // used instead.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled here; every other result goes to the base
        // class.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Outside register mode the returned intent is passed on to the caller. In register
            // mode the screen closes without setting a result here.
            if (!registerMode) {
                setResult(RESULT_OK, data);
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns the flat category list into the two structures the expandable adapter takes: the
     * ordered level-1 list and a map from each level-1 id to its level-2 entries. An entry with
     * any other level appears in neither. So does a level-2 entry whose parent is not a level-1
     * entry in the list.
     */
    static class SelectExamConverter {
        private List<Categories> categories;
        private ArrayList<Categories> topLevelCategories;
        private Map<Integer, List<Categories>> childrenByParentId;

        SelectExamConverter(List<Categories> categories) {
            this.categories = categories;
            // buildTopLevel must run first, because the children map is keyed by its result.
            topLevelCategories = buildTopLevel(categories);
            childrenByParentId = buildChildrenMap(categories, topLevelCategories);
        }

        /**
         * For each top-level entry, scans the whole list for level-2 entries whose parent_id
         * equals its id, so the cost is groups times entries. Example: A(id 705, level 1), B(level
         * 2, parent 705) and C(level 2, parent 42) give {705: [B]}, and C is dropped.
         */
        private Map<Integer, List<Categories>> buildChildrenMap(List<Categories> categories, ArrayList<Categories> topLevelCategories) {
            Map<Integer, List<Categories>> map = new HashMap<>();
            for (Categories tlc : topLevelCategories) {
                ArrayList<Categories> children = new ArrayList<>();
                for (Categories c : categories) {
                    if (c.getLevel() == 2 && tlc.getId().equals(c.getParent_id())) {
                        children.add(c);
                    }
                }
                // Every group gets an entry, even an empty list, which the child click handler
                // relies on.
                map.put(tlc.getId(), children);
            }
            return map;
        }

        @NonNull
        private ArrayList<Categories> buildTopLevel(List<Categories> categories) {
            ArrayList<Categories> topLevel = new ArrayList<>();
            for (Categories c : categories) {
                if (c.getLevel() == 1) {
                    topLevel.add(c);
                    // Ids not listed here keep whatever icon resource they already had.
                    switch (c.getId().intValue()) {
                        case 705:  // 工程类
                            c.setIconRes(R.mipmap.ic_gongcheng);
                            break;
                        case 5597:  // 财经类
                            c.setIconRes(R.mipmap.ic_caijing);
                            break;
                        case 5635:  // 资格类
                            c.setIconRes(R.mipmap.ic_zige);
                            break;
                        case 7835:  // 职称类
                            c.setIconRes(R.mipmap.ic_zhicheng);
                            break;
                        case 5638:  // 学历类
                            c.setIconRes(R.mipmap.ic_xueli);
                            break;
                        case 5591:  // 医卫类
                            c.setIconRes(R.mipmap.ic_yiwei);
                            break;
                        case 5593:  // 教师类
                            c.setIconRes(R.mipmap.icon_teacher);
                            break;
                    }
                }
            }

            // Fills each group's own children list with the same matches buildChildrenMap finds.
            for (Categories tlc : topLevel) {
                for (Categories c : categories) {
                    if (c.getLevel() == 2 && tlc.getId().equals(c.getParent_id())) {
                        List<Categories> children = tlc.getChildren();
                        // A non-empty existing list is appended to. A null or empty one is
                        // replaced by a new list holding this entry.
                        if (children != null && children.size() != 0) {
                            children.add(c);
                        } else {
                            children = new ArrayList<>();
                            children.add(c);
                            tlc.setChildren(children);
                        }
                    }
                }
            }
            return topLevel;
        }

        ArrayList<Categories> getTopLevelCategories() {
            return topLevelCategories;
        }

        Map<Integer, List<Categories>> getChildrenByParentId() {
            return childrenByParentId;
        }
    }
}
