/*
 * Shows a recommended-course list for one goods group and keeps the countdowns of limited-time
 * discounted items ticking. onCreate reads the group id and title from intent extras and wires up
 * the list. loadGoodsGroups then fetches the cards on an io thread and fills the adapter on the
 * main thread. After data arrives, scheduleRefresh posts a one-second message to RefreshHandler,
 * which redraws every row and posts again while any discounted item remains. Dragging the list and
 * onStop halt this loop; the list coming to rest and onResume restart it.
 */
package com.lorlanex.android.tiku.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The router path must match the one that start() builds its request with.
 */
@RouterUri(path = "/recommendCourse")
public class RecommendCourseListActivity extends BaseActivity {

    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_TITLE = "extra_title";

    private RecyclerView recyclerView;
    private HqwxRefreshLayout refreshLayout;
    private GoodsListAdapter adapter;
    private TitleBar titleBar;
    private RefreshHandler refreshHandler;

    /**
     * Read once in onCreate and passed to every fetch, so a missing extra leaves it null.
     */
    private String groupId;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(HqwxRefreshLayout pullRefreshLayout) {
            // A pull with no network does no fetch; it shows a toast and stops the layout's
            // indicator instead.
            if (NetworkUtils.isNetworkAvailable(RecommendCourseListActivity.this)) {
                loadGoodsGroups(false);
            } else {
                ToastUtil.showMessage(RecommendCourseListActivity.this, RecommendCourseListActivity.this.getString(R.string.network_not_available_new));
                pullRefreshLayout.stopLoadMore();
            }
        }

        @Override
        public void onLoadMore(HqwxRefreshLayout pullRefreshLayout) {

        }
    };

    private void showError(Throwable throwable) {
        loadingStatusView.showError(throwable);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Scans every loaded item and reports whether at least one is marked as a limited-time
     * discount. Its result decides whether the countdown loop keeps running, and an empty adapter
     * gives false.
     */
    private boolean hasDiscountedGoods() {
        boolean hasDiscountedGoods = false;
        for (GoodsGroupListBean goodsListBean : adapter.getDatas()) {
            if (goodsListBean.isDiscountedLimit()) {
                hasDiscountedGoods = true;
            }
        }
        return hasDiscountedGoods;
    }

    private void showContent() {
        loadingStatusView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        loadingStatusView.showEmptyView(R.mipmap.icon_empty_course, "暂时没有相关课程");
    }

    private void loadGoodsGroups(final boolean isFirstPage) {
        // The chain runs showLoadingView on the main thread when subscribed, makes the request on
        // an io thread and delivers results on the main thread, so the handlers below may touch
        // views.
        Subscription subscribe = DataApiFactory.getInstance().getRetrofitKjApi().getBatchGetGoodsGroupCard(groupId, Constants.GOODS_GROUP_CARD_PARAM)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingView();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsGroupRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(GoodsGroupRes goodsGroupRes) {
                        // Every delivered response first clears loading and stops the refresh
                        // indicator, before success and emptiness are checked.
                        hideLoadingView();
                        refreshLayout.stopLoadMore();
                        if (goodsGroupRes.isSuccessful()) {
                            List<GoodsGroupListBean> goodsListBeans = goodsGroupRes.data;
                            // A null or empty list shows the empty view and leaves the countdown
                            // loop unscheduled. A non-empty list replaces the adapter data,
                            // redraws all rows and starts the loop.
                            if (goodsListBeans != null && goodsListBeans.size() > 0) {
                                showContent();
                                adapter.setData(goodsGroupRes.data);
                                adapter.notifyDataSetChanged();
                                refreshLayout.setLoadMoreAvailable(true);
                                scheduleRefresh();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            // A failed response becomes an exception carrying the server's status
                            // code and message, so it is shown through the same error path as a
                            // network failure.
                            showError(new HqException(goodsGroupRes.getStatusCode(), goodsGroupRes.getMessage()));
                        }
                    }
                });

        subscriptions.add(subscribe);
    }

    private void scheduleRefresh() {
        // Removing any pending message first keeps at most one tick queued, so repeated calls from
        // onResume, from the list coming to rest and from each tick never stack into faster
        // refreshes.
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeMessages(0);
        }

        refreshHandler.start();
        // Message 0 fires after 1000 ms, which gives one countdown redraw per second.
        refreshHandler.sendMessageDelayed(
                refreshHandler.obtainMessage(0), 1000);
    }

    private void cancelRefresh() {
        refreshHandler.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goods_list);

        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        refreshLayout = (HqwxRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.loading_status_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setTitle(title);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        adapter = new GoodsListAdapter(this);
        adapter.setOnBaseGoodsListAdapterClickListener(
                new com.zaltenex.newclass.mall.goodslist.GoodsListAdapter.OnBaseGoodsListAdapterClickListener() {
            @Override
            public void onBaseGoodsListAdapterClick(GoodsGroupListBean goodsListBean) {
                // Tapping a card opens its goods detail page, labelled with this list's page and
                // area names.
                int goodsId = goodsListBean.id;
                GoodsDetailActivity.startWithBelong(RecommendCourseListActivity.this, goodsId,
                        "推荐课程列表页", "推荐课程列表");
            }
        });
        // Created before the first load, because a successful response calls scheduleRefresh,
        // which uses it.
        refreshHandler = new RefreshHandler(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging stops the ticks, and when the list comes to rest they restart only if a
                // discounted item is present. The settling state falls to the default case and
                // changes nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        cancelRefresh();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (hasDiscountedGoods()) {
                            scheduleRefresh();
                        }
                        break;
                    default:
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each card gets 16 dp at left and right and 10 dp above, and only the last card
                // also gets 10 dp below. Example: with 3 items, position 2 gets the bottom gap
                // while positions 0 and 1 do not.
                outRect.left = DisplayUtils.dpToPx(16);
                outRect.right = DisplayUtils.dpToPx(16);
                outRect.top = DisplayUtils.dpToPx(10);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dpToPx(10);
                }
            }
        });
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the error or empty view hides it and retries the fetch.
                loadingStatusView.setVisibility(View.GONE);
                loadGoodsGroups(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadGoodsGroups(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen restarts the countdown only when the current data still holds a
        // discounted item.
        if (hasDiscountedGoods()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen halts the ticks, so no redraws are queued while it is stopped.
        cancelRefresh();
    }

    /**
     * 定时刷新列表中限时优惠商品的倒计时
     */
    private static class RefreshHandler extends SignalHandler<RecommendCourseListActivity> {

        public RefreshHandler(RecommendCourseListActivity owner) {
            super(owner);
        }

        @Override
        protected void handleMessage(RecommendCourseListActivity owner, Message msg) {
            // Notifies every row with the "time" payload, which RecyclerView hands to the adapter
            // as a partial-bind hint. The handler posts again only while a discounted item
            // remains, so the loop ends on its own once none are left.
            owner.adapter.notifyItemRangeChanged(0, owner.adapter.getItemCount(), "time");

            if (owner.hasDiscountedGoods()) {
                owner.scheduleRefresh();
            }
        }
    }

    @Override
    public void showLoadingView() {
        // The full loading view appears only when there is no data yet, so a refresh over a filled
        // list keeps the list on screen.
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }

    public static void start(Context context, String groupId, String title) {
        // Builds a router request to this activity's path with the group id and title as extras.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
        DefaultUriRequest request = new DefaultUriRequest(context, "/recommendCourse");
        request.putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_TITLE, title)
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }
}
