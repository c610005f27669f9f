/*
 * Shows the course goods of one promotional activity as a list, with an optional banner carousel
 * as the list header. onCreate reads the activity id from the intent and wires the views. The
 * nested presenter then asks CommonDataLoader for the activity's courses and reports back through
 * OnRefreshViewEvent callbacks, which drive the LoadingLayout, the banner pager and the list
 * adapter. While any listed item is a limited-time discount, RefreshHandler redraws the list once
 * a second. That loop is rescheduled when scrolling goes idle, on resume and after new data.
 * cancelRefresh calls the handler's stop() when a touch scroll begins and in onStop.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.selfstudy.R;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.tiku.adapter.HomeGoodsGroupRecommendAdapter;
import com.lorlanex.android.tiku.adapter.ImgPagerAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CircleIndicator.LooperCircleIndicator;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.velrono.data.server.home.entity.GoodsGroupRecommendBean;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.RecommendActivityInfo;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.offlinecourse.LoadingLayout;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动分类课程
 */
public class ExcellentRecommendCourseActivity extends BaseActivity {

    /**
     * Also hosts the banner header view, so list positions are offset by getHeaderViewsCount().
     */
    private ListView courseListView;
    private LoadingLayout loadingLayout;
    private HomeGoodsGroupRecommendAdapter recommendAdapter;

    private View bannerHeaderView;
    private LooperCircleIndicator bannerIndicator;
    private LoopViewPager bannerViewPager;

    /**
     * Delivers load results through viewEventListener; it must be given the listener before
     * loadData is called, or no callbacks fire.
     */
    private RecommendCoursePresenter presenter;
    private RefreshHandler refreshHandler;

    /**
     * Zero means the caller passed no id, which onCreate treats as fatal.
     */
    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra falls back to 0 when the extra is absent, so a missing id closes the screen
        // before any layout is set.
        activityId = getIntent().getIntExtra("activityId", 0);
        if (activityId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_excellent_recommend_course);
        // Needs the content view set first, since it looks views up by id. It must run before
        // loadData, because the load callbacks write to the list and the loading layout it finds.
        logoutUser();
        refreshHandler = new RefreshHandler(this);
        presenter = new RecommendCoursePresenter(this);
        // The listener must be set before loadData; otherwise showLoadingDialog and every result
        // callback are skipped by the null checks.
        presenter.setRefreshListener(viewEventListener);
        presenter.loadData(this, activityId);
        MobclickAgent.onEvent(this, "Tiku_Kechengliebiao_pv");
        HiidoUtil.onEvent(this, "Tiku_Kechengliebiao_pv");
    }

    /**
     * Inflates the banner carousel and adds it as a list header. It is called before setAdapter,
     * which older ListView versions require for header views.
     */
    private void applyPendingTheme() {
        // inflate banner layout
        bannerHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_banner_header, null);
        bannerViewPager = (LoopViewPager) bannerHeaderView.findViewById(R.id.lvp_advertise);
        bannerIndicator = (LooperCircleIndicator) bannerHeaderView.findViewById(R.id.home_indicator);
        courseListView.addHeaderView(bannerHeaderView);
    }

    /**
     * Despite its name, it only sets up the screen: a back arrow that finishes, the title, the
     * list with its adapter and listeners, and the reload action.
     */
    private void logoutUser() {
        findViewById(R.id.tv_arrow_title).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_middle_title = (TextView)findViewById(R.id.tv_middle_title);
        String title = getIntent().getStringExtra("title");
        // An absent or empty "title" extra falls back to the default limited-time-sale title.
        if (TextUtils.isEmpty(title)) {
            tv_middle_title.setText("限时抢购");
        } else {
            tv_middle_title.setText(title);
        }

        courseListView = (ListView) findViewById(R.id.lv_excellent_course);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        recommendAdapter = new HomeGoodsGroupRecommendAdapter(this);

        applyPendingTheme();

        courseListView.setAdapter(recommendAdapter);
        courseListView.setOnItemClickListener(itemClickListener);
        // A touch drag stops the refresh loop, and the idle state restarts it when a discount is
        // listed. The fling state matches neither case, so a fling leaves the loop as it was.
        courseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        cancelRefresh();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (hasLimitedDiscount()) {
                            scheduleRefresh();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReLoad(LoadingLayout layout) {
                // A retry reloads with the same activity id read in onCreate.
                presenter.loadData(ExcellentRecommendCourseActivity.this, activityId);
            }
        });
    }

    /**
     * 是否有限时抢购
     *
     * @return true - yes, false - no
     */
    private boolean hasLimitedDiscount() {
        // Checks every item without stopping at the first match; an empty adapter yields false.
        boolean hasLimitedDiscount = false;
        List<GoodsGroupRecommendBean> recommendBeanList = recommendAdapter.getDatas();
        for (GoodsGroupRecommendBean recommendBean : recommendBeanList) {
            if (recommendBean.isDiscountedLimit()) {
                hasLimitedDiscount = true;
            }
        }
        return hasLimitedDiscount;
    }

    /**
     * Clears any queued refresh first so that only one message is ever pending. Without this,
     * every idle scroll, resume and data load would queue another and multiply the redraw rate.
     */
    private void scheduleRefresh() {
        if (refreshHandler.hasMessages(RefreshHandler.WHAT_REFRESH_DATA)) {
            refreshHandler.removeMessages(RefreshHandler.WHAT_REFRESH_DATA);
        }
        refreshHandler.start();
        // Posts a single tick after DELAY_MS (1000 ms); handleMessage posts the next one.
        refreshHandler.sendMessageDelayed(
            refreshHandler.obtainMessage(RefreshHandler.WHAT_REFRESH_DATA),
            RefreshHandler.DELAY_MS);
    }

    /**
     * Delegates to the handler's stop(); the loop is resumed only through scheduleRefresh.
     */
    private void cancelRefresh() {
        refreshHandler.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the adapter is still empty, so the loop starts only once data
        // arrives.
        if (hasLimitedDiscount()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRefresh();
    }

    /**
     * Puts the title only when it is non-empty; the id is always set, and a 0 id makes onCreate
     * finish.
     */
    public static Intent newIntent(Context context, int activityId, String title) {
        Intent intent = new Intent(context, ExcellentRecommendCourseActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("activityId", activityId);
        return intent;
    }

    /**
     * Starts through the router path instead of an explicit class. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. A null title is passed as is, and onCreate then shows its
     * default title.
     */
    public static void openFromRouter(Context context, int activityId, String title) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/excellentRecommendCourse");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.putExtra("title", title);
        request.putExtra("activityId", activityId);
        request.start();
    }

    private RecommendCoursePresenter.OnRefreshViewEvent viewEventListener = new RecommendCoursePresenter.OnRefreshViewEvent() {
        @Override
        public void onNoData() {
            loadingLayout.setNoDataResource(R.mipmap.icon_empty_course, R.string.no_content);
            // After setting the empty icon and text, state 3 is the one used here for no data; 2
            // is used for error and 1 for loading.
            loadingLayout.setState(3);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            loadingLayout.setState(2);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void showLoadingDialog() {
            loadingLayout.setState(1);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void dismissLoadingDialog() {
            loadingLayout.setVisibility(View.GONE);
        }

        // With banners [A, B, C], the pager gets [C, A, B, C, A]. The padding copies let the loop
        // pager wrap past either end.
        @Override
        public void onRefreshBanner(List<Banner> banners) {
            try {
                ImgPagerAdapter adapter;
                if (banners != null && banners.size() > 0) {
                    ArrayList<Banner> curBannerList = new ArrayList<>();
                    Banner firstBanner = banners.get(0);
                    Banner lastBanner = banners.get(banners.size() - 1);
                    curBannerList.addAll(banners);
                    // last banner in front and first banner at the end, for the loop pager
                    curBannerList.add(firstBanner);
                    curBannerList.add(0, lastBanner);
                    adapter = new ImgPagerAdapter(curBannerList, false, ExcellentRecommendCourseActivity.this);
                    adapter.setOnImageClickListener(new ImgPagerAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClick(View view, Banner banner, int position) {
                            Banner.jumpByBanner(ExcellentRecommendCourseActivity.this, banner,
                                "活动分类课程", "活动分类课程轮播图", position + 1 + "");
                        }
                    });
                } else {
                    //隐藏轮播图
                    courseListView.removeHeaderView(bannerHeaderView);
                    banners = new ArrayList<>();
                    banners.add(new Banner());
                    adapter = new ImgPagerAdapter(banners, true, ExcellentRecommendCourseActivity.this);
                }
                adapter.setEventName("Tiku_Kechengliebiaobanner_click");

                bannerViewPager.setAdapter(adapter);
                bannerViewPager.updateAutoScroll(false);
                // banners is the original list, not the padded copy, so one real banner gives a
                // size of 1 here.
                if (banners.size() > 0) {
                    bannerIndicator.setVisibility(View.VISIBLE);
                    bannerIndicator.setViewPager(bannerViewPager);
                    // Swiping is disabled when there is only one page to show: a single real
                    // banner or the placeholder.
                    if (banners.size() == 1) {
                        bannerViewPager.setScrollable(false);
                    } else {
                        bannerViewPager.setScrollable(true);
                    }
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while building the carousel is logged, and the rest of the screen
                // still loads.
                YLog.e(this, "onRefreshBanner: ", e);
            }
        }

        @Override
        public void onRefreshListData(List<GoodsGroupRecommendBean> list) {
            // Replaces the list contents. If any item is a limited-time discount, the
            // once-a-second redraw loop starts.
            recommendAdapter.setData(list);
            recommendAdapter.notifyDataSetChanged();
            // schedule refresh
            if (hasLimitedDiscount()) {
                scheduleRefresh();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int parentId = parent.getId();
            if (parentId == R.id.lv_excellent_course) {
                try {
                    MobclickAgent.onEvent(ExcellentRecommendCourseActivity.this, "Tiku_Kechengliebiao_click");
                    HiidoUtil.onEvent(ExcellentRecommendCourseActivity.this, "Tiku_Kechengliebiao_click");
                    // Click positions count header rows: with the banner header present, position
                    // 3 gives realPosition 2 and seat "3". After the header is removed,
                    // headerCount is 0.
                    int headerCount = courseListView.getHeaderViewsCount();
                    int realPosition = position - headerCount;
                    GoodsGroupRecommendBean goodsGroupRecommendBean = (GoodsGroupRecommendBean) recommendAdapter.getItem(realPosition);
                    // A click on the header gives realPosition -1 and opens nothing. Any exception
                    // from the lookup is caught and logged below.
                    if (realPosition >= 0 && goodsGroupRecommendBean != null) {
                        GoodsDetailActivity.startWithSeat(ExcellentRecommendCourseActivity.this,
                            goodsGroupRecommendBean.getGoodsGroupId(), "活动分类课程", "活动分类课程列表",
                            realPosition + 1 + "");
                    }
                } catch (Exception e) {
                    YLog.e(this, "onItemClick: ", e);
                }
            }
            // The click is tracked for every click, whatever list it came from.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Receives the activity through SignalHandler rather than holding it as a field. Each tick
     * redraws the visible rows and posts the next tick while a discount remains.
     */
    private static class RefreshHandler extends SignalHandler<ExcellentRecommendCourseActivity> {

        public static final int WHAT_REFRESH_DATA = 0;
        public static final int DELAY_MS = 1000; // 1s

        public RefreshHandler(ExcellentRecommendCourseActivity ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(ExcellentRecommendCourseActivity ref, Message msg) {
            // Re-binds every visible row without changing the data.
            ref.recommendAdapter.notifyDataSetChanged();
            // The loop ends by itself once no item is a limited-time discount.
            if (ref.hasLimitedDiscount()) {
                ref.scheduleRefresh();
            }
        }
    }

    private static class RecommendCoursePresenter {

        private Context context;
        private OnRefreshViewEvent refreshListener;

        public RecommendCoursePresenter(Context context) {
            this.context = context;
        }

        public void setRefreshListener(OnRefreshViewEvent refreshListener) {
            this.refreshListener = refreshListener;
        }

        /**
         * Shows the loading state, then requests the activity's courses. On success with null
         * data, it calls onNoData. Otherwise it delivers the banner and the class list separately,
         * each only when non-null. It dismisses the loading view after every success.
         */
        public void loadData(IEnvironment environment, int activityId) {
            if (refreshListener != null) {
                refreshListener.showLoadingDialog();
            }
            CommonDataLoader.getInstance().loadActivityCourses(context, environment, activityId, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object data) {
                    RecommendActivityInfo info = (RecommendActivityInfo) data;
                    if (info != null) {
                        if (info.banner != null && refreshListener != null) {
                            refreshListener.onRefreshBanner(info.banner);
                        }
                        if (info.classList != null && refreshListener != null) {
                            refreshListener.onRefreshListData(info.classList);
                        }
                    } else {
                        if (refreshListener != null) {
                            refreshListener.onNoData();
                        }
                    }
                    if (refreshListener != null) {
                        refreshListener.dismissLoadingDialog();
                    }
                }

                @Override
                public void onDataFail(DataFailType dataFailType) {
                    // On failure, DATA_EMPTY maps to onNoData and every other type to onError. The
                    // loading view is not dismissed, so the state just set stays visible.
                    if (dataFailType == DataFailType.DATA_EMPTY) {
                        if (refreshListener != null) {
                            refreshListener.onNoData();
                        }
                    } else {
                        if (refreshListener != null) {
                            refreshListener.onError();
                        }
                    }
                }
            });
        }

        /**
         * Implemented by the activity's viewEventListener; it is called on each load, reload and
         * failure.
         */
        public interface OnRefreshViewEvent {

            void showLoadingDialog();

            void dismissLoadingDialog();

            /**
             * 刷新轮播图
             *
             * @param banners list of banners
             */
            void onRefreshBanner(List<Banner> banners);

            /**
             * 刷新班级列表
             *
             * @param list list of goodsGroup
             */
            void onRefreshListData(List<GoodsGroupRecommendBean> list);

            void onNoData();

            void onError();
        }
    }
}
