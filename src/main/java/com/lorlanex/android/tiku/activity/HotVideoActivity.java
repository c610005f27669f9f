/*
 * Shows the video lessons for the current exam category, and sends a tap either to playback or to
 * an activation prompt. onCreate reads a goods id for the category from a properties file.
 * loadData then runs three requests in sequence: question ids for that goods id, the user's
 * activation state per course, then hot video courses whose lessons are merged into one list for
 * the adapter. A failure at any step hides the loading view and shows the error page, and a tap on
 * that page restarts the chain from loadData.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.HotVedioAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.model.TempCourse;
import com.lorlanex.android.tiku.model.TempLesson;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.MiscUtils;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotVideoActivity extends BaseActivity {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Created with the empty lessons list, then handed the merged allLessons once courses arrive.
     */
    HotVedioAdapter adapter;
    private List<TempLesson> lessons = new ArrayList<>();
    /**
     * Collects the lessons of every course in the response, in course order.
     */
    private List<TempLesson> allLessons = new ArrayList<>();
    /**
     * Page number sent with the hot video request; set to 1 in onCreate and not changed elsewhere
     * in this class.
     */
    private int page;
    /**
     * Goods id for the current category; when it is empty, loadData makes no request.
     */
    private String goodIdConfig;
    /**
     * Maps course id to whether the user has it activated; filled by loadActivatedCourses and read
     * on item taps.
     */
    private Map<Integer, Boolean> activatedCourses;
    /**
     * Question ids joined by MiscUtils into one string; later requests read it from here.
     */
    private String questionIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hot_vedio);
        ButterKnife.bind(this);
        // The current category is the property key, so each category can map to its own goods id;
        // a category with no entry yields null.
        goodIdConfig = PropertiesUtils.getInstance().getProperties(this, "good_id_config.properties").getProperty(EduPrefStore.getInstance().getCurrentCategory(this));
        page = 1;
        setupTitleBar();
        setupListView();
        loadData();
    }

    private void setupListView() {
        // The error page has no retry handler until a load fails; showErrorPage installs one.
        mErrorPage.setOnClickListener(null);
        adapter = new HotVedioAdapter(this, lessons);//绑定adapter
        listview.setAdapter(adapter);//配置适配器
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TempLesson lesson = adapter.getLesson(position);
                // containsKey runs first, so get is unboxed only for a course present in the map;
                // a lesson whose course is absent or mapped to false opens the activation dialog
                // instead of the player.
                if (activatedCourses.containsKey(lesson.course_id) && activatedCourses.get(lesson.course_id)) {
                    ActUtils.toVideoPlayerAct(HotVideoActivity.this,
                            false,
                            String.valueOf(lesson.id),
                            lesson.title,
                            2, "");
                } else {
                    showActivateDialog();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void loadData() {
        // Without a goods id there is nothing to request, so the empty-content error shows at once
        // and the loading view never appears.
        if (StringUtils.isEmpty(goodIdConfig)) {
            showErrorPage(DataFailType.DATA_EMPTY);
            return;
        }
        showLoading();//显示正在加载动画
        // 加载商品所对应的问题集
        CommonDataLoader.getInstance().loadQuestionIdsByGoodsId(this, this, goodIdConfig, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                List<Integer> questionIdList = (List<Integer>) data;
                // Here this is the anonymous handler, so an empty id list takes the same failure
                // path as a failed request.
                if (questionIdList == null || questionIdList.size() <= 0) {
                    this.onDataFail(DataFailType.DATA_EMPTY);
                } else {
                    // Stored in the field as well as passed on, because the relation callback
                    // reads the field again when it starts loadLessons.
                    questionIds = MiscUtils.idsToString(questionIdList);
                    loadActivatedCourses(questionIds);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();//隐藏动画
                showErrorPage(failType);
            }
        });
    }

    private void loadActivatedCourses(String questionIds) {
        //根据商品Id获取用户的关系
        CommonDataLoader.getInstance().loadUserGoodsRelation(this, this, questionIds, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // 加载商品已激活课程
                activatedCourses = (Map<Integer, Boolean>) data;
                // Lessons are requested only after activation state arrives, so the list is never
                // shown before taps can be checked against activatedCourses.
                loadLessons(HotVideoActivity.this.questionIds);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();//隐藏动画
                showErrorPage(failType);
            }
        });
    }

    private void loadLessons(String questionIds) {
        //根据商品Id获取热门视频课
        CommonDataLoader.getInstance().loadHotVideoCourses(this, this, questionIds, page, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // Loading is removed before the empty check; in the empty case onDataFail below
                // also calls hideLoading.
                removeFragment(BaseFullLoadingFragment.class);//隐藏动画
                List<TempCourse> courses = (List<TempCourse>) data;
                if (courses == null || courses.size() <= 0) {
                    this.onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // Example: courses A with 3 lessons, B null and C with 2 lessons leave allLessons
                // with 5 entries, A's before C's, and lessons ends as C's list.
                for (int i = 0; i < courses.size(); i++) {
                    TempCourse course = courses.get(i);
                    if (course == null || course.cur_classes == null
                            || course.cur_classes.lessons == null
                            || course.cur_classes.lessons.size() <= 0) {
                        continue;
                    }
                    lessons = course.cur_classes.lessons;
                    allLessons.addAll(lessons);
                }
                // A non-empty course list still ends on the empty-content page when none of its
                // courses had lessons.
                if (allLessons == null || allLessons.size() <= 0) {
                    this.onDataFail(DataFailType.DATA_EMPTY);
                } else {
                    // Replaces the adapter's initial empty list with the accumulated one.
                    adapter.setLessons(allLessons);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();//隐藏动画
                showErrorPage(failType);
            }
        });
    }

    private void showErrorPage(DataFailType failType) {
        // Installed before the page is shown so that each error state offers a retry. The listener
        // removes itself on click, so repeated taps during the reload start only one new chain.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mErrorPage.show(false);
                mErrorPage.setOnClickListener(null);
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only these three fail types set a message and show the page.
        switch (failType) {
            case DATA_FAIL:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_data_error))
                        .show(true);
                break;
            case DATA_NO_NET:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
                        .show(true);
                break;
            case DATA_EMPTY:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content))
                        .show(true);
                break;
        }
    }

    private void setupTitleBar() {
        // The title comes from the launching intent's arrow_title extra; if that extra is missing,
        // the text is set to null.
        mTvMiddleTitle.setText(getIntent().getStringExtra("arrow_title"));
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showActivateDialog() {
        // Only the confirm button gets an action; cancel is given null.
        DialogUtil.showAlertDialog(this, "提示",
                "你还没激活该题库,请先去激活？", "去激活", "取消",
                new Runnable() {
                    @Override
                    public void run() {
                        // 直接激活
                        MobclickAgent.onEvent(HotVideoActivity.this, "Activate_3");
                        // The same event name goes to Umeng and Hiido, and a proxy event is sent,
                        // before the purchase web page opens.
                        HiidoUtil.onEvent(HotVideoActivity.this, "Activate_3");
                        GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
                        // 跳到商品购买
                        ActUtils.toPayWebAct(HotVideoActivity.this, false);
                    }
                }, null);
    }

}
