/*
 * Shows a paged, pull-to-refresh list of courses for one second-level category, and opens the
 * goods detail page when a row is tapped. Refresh and load-more gestures go to GoodsListPresenter,
 * which reports back through refreshViewEvent to fill the adapter, show the empty or error state,
 * and stop the spinners. While any loaded item is a limited-time discount, a RefreshHandler tick
 * rebinds all rows with a "time" payload every second. The tick stops during a drag, in onStop and
 * in onDestroyView, and restarts in onResume and when scrolling comes to rest.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.tiku.mall.goodsdetail.adapter.GoodsListAdapter;
import com.lorlanex.android.tiku.mall.goodsdetail.presenter.GoodsListPresenter;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;
import com.lorlanex.android.tiku.ui.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * 功能：频道页课程（课程列表）
 */
public class GoodsListFragment extends BaseFragment {

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView loadingStatusView;
    private GoodsListAdapter adapter;
    private GoodsListPresenter presenter;

    private RefreshHandler refreshHandler;

    private int categoryType;
    private int secondCategoryId;

    /**
     * The id is stored under "mSecondCategoryId", the key onCreateView reads back. No "type" entry
     * is written, so for fragments built here categoryType is getInt's default of 0.
     */
    public static GoodsListFragment newInstance(int secondCategoryId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle(1);
        args.putInt("mSecondCategoryId", secondCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryType = this.getArguments().getInt("type");
        secondCategoryId = this.getArguments().getInt("mSecondCategoryId");

        View contentView = inflater.inflate(R.layout.fragment_goods_list, null, false);
        recyclerView = (PullLoadMoreRecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setOnPullLoadMoreListener(loadMoreListener);

        adapter = new GoodsListAdapter(getActivity());
        // A tap opens the detail page for the row's goods id and tags the source as the channel
        // page course list.
        adapter.setClickListener(new GoodsListAdapter.OnBaseGoodsListAdapterClickListener() {
            @Override
            public void onItemClick(GoodsGroupListBean goodsInfo, int position) {
                int goodsId = goodsInfo.id;
                GoodsDetailActivity.launch(getActivity(), goodsId, "频道页", "频道页课程列表");
            }
        });
        refreshHandler = new RefreshHandler(this);
        recyclerView.setAdapter(adapter);
        // Shows the refresh spinner at once; onLoadingEnd, onLoadError or onNoMoreData clears it.
        recyclerView.setRefreshing(true);
        recyclerView.setupLayout();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // 第一个 item 顶部留出间距
                if (itemPosition == 0) {
                    // Rows other than the first keep zero offsets, because outRect is left
                    // untouched for them. The 10dp inset is converted to pixels for the current
                    // screen density.
                    outRect.set(0, DisplayUtils.dpToPx(getContext(), 10), 0, 0);
                }
            }
        });
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Ticking pauses during a drag and resumes once scrolling comes to rest, but only
                // if a discounted item is loaded. A settling fling leaves the timer as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (hasDiscountedItem()) {
                            startRefreshTimer();
                        }
                        isScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        stopRefreshTimer();
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        loadingStatusView = (LoadingDataStatusView) contentView.findViewById(R.id.loading_status_view);
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the status view hides it and reloads the first page.
                hideStatusView();
                refreshData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The presenter is created only after the adapter and recycler view exist, because its
        // callbacks use both. The first load then starts with the status view hidden.
        presenter = new GoodsListPresenter(getActivity());
        presenter.setRefreshListener(refreshViewEvent);
        hideStatusView();
        refreshData();
        return contentView;
    }

    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener =
            new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // When offline, no request is made, and the spinner is cleared here so it does
                    // not stay on screen.
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        refreshData();
                    } else {
                        ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available_new));
                        recyclerView.setRefreshing(false);
                    }
                }

                @Override
                public void onLoadMore() {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        loadMoreData();
                    } else {
                        ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available_new));
                        // completeLoading releases the load-more footer when the request is
                        // skipped.
                        recyclerView.completeLoading();
                    }
                }
            };

    private GoodsListPresenter.OnRefreshViewEvent refreshViewEvent =
            new GoodsListPresenter.OnRefreshViewEvent() {
                @Override
                public void onLoadingStart() {
                    recyclerView.setRefreshing(true);
                }

                @Override
                public void onLoadingEnd() {
                    recyclerView.setRefreshing(false);
                }

                @Override
                public void onDataRefreshed(List<GoodsGroupListBean> goodsInfos) {
                    // A null or empty refresh result leaves the current rows untouched.
                    if (goodsInfos != null && goodsInfos.size() > 0) {
                        adapter.clearData();
                        adapter.setData(goodsInfos);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDataAppended(List<GoodsGroupListBean> goodsInfos) {
                    // Items from the new page go after the existing ones, and then the load-more
                    // footer is released.
                    adapter.addData(goodsInfos);
                    adapter.notifyDataSetChanged();
                    recyclerView.completeLoading();
                }

                @Override
                public void onDataEmpty() {
                    showEmptyView();
                }

                @Override
                public void onLoadError(Throwable e) {
                    YLog.error("", e);
                    // A NoSuchElementException marks the end of the data. If rows are already
                    // shown, it is handled as no more data; otherwise it is handled as an empty
                    // list and the empty view appears. Any other error shows the status view's
                    // error state and a toast. The spinners are cleared in every case.
                    if (e instanceof NoSuchElementException) {
                        if (adapter.getData().size() > 0) {
                            onNoMoreData();
                        } else {
                            onDataEmpty();
                        }
                    } else {
                        hideLoadingStatus();
                        ToastUtil.showMessage(getActivity(), "数据加载错误");
                    }
                    recyclerView.setRefreshing(false);
                    recyclerView.completeLoading();
                }

                @Override
                public void onNoMoreData() {
                    recyclerView.setRefreshing(false);
                    recyclerView.completeLoading();
                    // 设置显示无更多数据
                    recyclerView.setHasMore(false);

                    // The toast appears only when the current page is past the first, so a list
                    // that ends on its first page shows no message.
                    if (presenter.getCurrentPage() > 1) {
                        ToastUtil.showMessage(getActivity(), "没有更多课程了");
                    }
                }
            };

    private void refreshData() {
        // Both loads pass the presenter the fragment's subscriptions along with the category id
        // and type read from the arguments.
        presenter.refreshGoodsList(subscriptions, secondCategoryId, categoryType);
    }

    private void loadMoreData() {
        presenter.loadMoreGoodsList(subscriptions, secondCategoryId, categoryType);
    }


    private void showEmptyView() {
        loadingStatusView.showEmptyView("暂无课程上架~");
    }

    private void hideLoadingStatus() {
        // Shows the status view's error state; a tap on it then triggers a reload.
        loadingStatusView.showErrorView();
    }

    private void hideStatusView() {
        loadingStatusView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer and the presenter are both released here, because the view they update is
        // being torn down.
        stopRefreshTimer();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen restarts the tick only when some loaded item is a limited-time
        // discount; onStop halts it again.
        if (hasDiscountedItem()) {
            startRefreshTimer();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        stopRefreshTimer();
    }

    /**
     * Each signal rebinds every row with the "time" payload, so RecyclerView delivers a partial
     * bind instead of a full one. It then schedules the next tick only while a discounted item
     * remains, so the one-second loop ends by itself once none is left.
     */
    private static class RefreshHandler extends SignalHandler<GoodsListFragment> {

        public RefreshHandler(GoodsListFragment host) {
            super(host);
        }

        @Override
        protected void handleSignal(GoodsListFragment host, Message msg) {
            host.adapter.notifyItemRangeChanged(0, host.adapter.getItemCount(), "time");
            if (host.hasDiscountedItem()) {
                host.startRefreshTimer();
            }
        }
    }

    private boolean isScrolling = false;

    private void startRefreshTimer() {
        // Any queued tick is removed first. Calls from onResume, the idle-scroll handler and each
        // tick therefore never stack parallel loops. The next tick fires after 1000 ms.
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeMessages(0);
        }
        refreshHandler.start();
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000);
    }

    private void stopRefreshTimer() {
        refreshHandler.stop();
    }


    private boolean hasDiscountedItem() {
        boolean hasDiscount = false;
        // Scans the whole list without an early exit; an empty list returns false, which keeps the
        // timer off.
        for (GoodsGroupListBean item : adapter.getData()) {
            if (item.isDiscountedLimit()) {
                hasDiscount = true;
            }
        }
        return hasDiscount;
    }
}
