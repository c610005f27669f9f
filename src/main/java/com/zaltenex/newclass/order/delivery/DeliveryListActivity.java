/*
 * Lists deliveries page by page, limited to a single order when an orderId extra other than -1 is
 * passed. openForOrder starts the screen through the router path "/deliveryList". onCreate reads
 * the orderId, builds a GetDeliveryPageDataPresenter for it and triggers the first refresh.
 * Refresh and load-more reach the presenter only while a network connection is available;
 * otherwise a toast appears and the spinner is stopped. The presenter reports back through
 * onRefreshListData, which replaces the list, and onGetMoreListData, which appends to it, plus the
 * no-data, no-more and error callbacks. bindDeliveries flattens each delivery into three kinds of
 * row that share itemClickListener, which opens DeliveryDetailActivity.
 */
package com.zaltenex.newclass.order.delivery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.BaseUserBuyDelivery;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.delivery.adapter.LogisticsListAdapter;
import com.zaltenex.newclass.order.delivery.model.DeliveryCategoryModel;
import com.zaltenex.newclass.order.delivery.model.DeliveryGoodsModel;
import com.zaltenex.newclass.order.delivery.model.DeliveryModel;
import com.zaltenex.newclass.order.delivery.presenter.GetDeliveryPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 物流列表
 */
public class DeliveryListActivity extends OrderBaseActivity implements IGetPageDataMvpView<UserBuyDelivery> {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingDataStatusView statusView;
    /**
     * Typed as the generic page-data presenter; it is created with the orderId in onCreate and
     * detached in onDestroy.
     */
    private IGetPageDataPresenter presenter;

    // 通过订单进入时，有订单id，否则=-1表示不是通过订单进入
    private long orderId = -1L;

    @Override
    public void onRefreshListData(List<UserBuyDelivery> results) {
        // A new first page turns load-more back on and resets the no-more flag that an earlier
        // onNoMoreData may have set, before the old rows are cleared.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        adapter.clearData();
        bindDeliveries(results);
    }

    @Override
    public void onGetMoreListData(List<UserBuyDelivery> results) {
        // Appends the next page after the rows already shown, without clearing them.
        refreshLayout.finishLoadMore();
        bindDeliveries(results);
    }

    @Override
    public void onNoMoreData() {
        // Finishes the load with a no-more footer and turns load-more off until the next refresh
        // turns it back on.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        // The empty state replaces the list; tapping statusView retries through its click
        // listener.
        statusView.showEmpty("暂无物流信息~");
    }

    @Override
    public void showLoading() {
        statusView.showLoading();
    }

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    public void onError(Throwable e) {
        // Both spinners are stopped because the failed request could have been either a refresh or
        // a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        statusView.showLoadError();
    }

    public static void open(Context context) {
        // -1 is the marker for opening the screen without an order, and it matches the default
        // read in onCreate.
        openForOrder(context, -1L);
    }

    public static void openForOrder(Context context, long orderId) {
        // The activity is reached through the router path rather than an explicit class; onCreate
        // reads the "orderId" extra back.
        DefaultUriRequest request = new DefaultUriRequest(context, "/deliveryList");
        request.putExtra("orderId", orderId);
        request.start();
    }


    private LogisticsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_delivery_activity_list);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);

        // A missing extra falls back to -1, which means the list is not tied to an order.
        orderId = getIntent().getLongExtra("orderId", -1);
        presenter = new GetDeliveryPageDataPresenter(orderId);
        presenter.onAttach(this);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline, the request is skipped and finishLoadMore is called so the footer does
                // not keep spinning.
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    presenter.getNextPageDataList();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "当前网络不可用");
                    DeliveryListActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    presenter.getRefreshDataList();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "当前网络不可用");
                    DeliveryListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        // Tapping the status view after an empty or error result hides it and runs a refresh
        // again.
        statusView.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                statusView.hide();
                refreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter = new LogisticsListAdapter(this);
        // Phone-number taps in list rows go through the same permission and call helper that the
        // detail page uses.
        adapter.setOnPhoneNumberClickListener(phoneNumber -> {
            DeliveryListActivity.this.checkPermissionAndCallPhone(phoneNumber);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Called after the adapter is attached, so the first refresh results have somewhere to go.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    /**
     * Shared by the category, goods and summary rows of every delivery; it reads a UserBuyDelivery
     * from the tapped view's tag. An empty delivery number shows a toast instead of opening the
     * detail page, and the tap is tracked on both paths.
     */
    private View.OnClickListener itemClickListener = v -> {
        UserBuyDelivery buyDelivery = (UserBuyDelivery) v.getTag();
        if (TextUtils.isEmpty(buyDelivery.getDeliveryNo())) {
            ToastUtil.showToast(DeliveryListActivity.this, "暂无物流信息");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // 物流详情
        DeliveryDetailActivity.start(DeliveryListActivity.this, buyDelivery);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Each delivery becomes one category row, its goods rows and one summary row. For example, a
     * delivery with 3 same-number items plus a delivery with none gives 1+3+1 and 1+1+1, so 8
     * rows.
     */
    private void bindDeliveries(List<UserBuyDelivery> deliveries) {
        for (UserBuyDelivery buyDelivery : deliveries) {
            // 设置顶部 状态
            DeliveryCategoryModel deliveryCategoryModel = new DeliveryCategoryModel();
            deliveryCategoryModel.setUserBuyDelivery(buyDelivery);
            deliveryCategoryModel.setOnClickListener(itemClickListener);
            adapter.addData(deliveryCategoryModel);

            // 设置 中间 列表
            List<BaseUserBuyDelivery> sameDeliveryNoList = buyDelivery.getSameDeliveryNoList();
            if (sameDeliveryNoList != null) {
                // This follows the same rule as the detail page: goods names appear only when
                // exactly one item shares the delivery number.
                boolean showGoodsName = true;
                if (buyDelivery.getSameDeliveryNoList().size() != 1) {
                    showGoodsName = false;
                }
                for (BaseUserBuyDelivery baseBuyDelivery : buyDelivery.getSameDeliveryNoList()) {
                    DeliveryGoodsModel goodsModel = new DeliveryGoodsModel();
                    goodsModel.setBaseUserBuyDelivery(baseBuyDelivery);
                    goodsModel.setUserBuyDelivery(buyDelivery);
                    goodsModel.setShowGoodsName(showGoodsName);
                    goodsModel.setOnClickListener(itemClickListener);

                    adapter.addData(goodsModel);
                }
            } else {
                // 没有同物流单号的商品列表，直接展示当前物流
                DeliveryGoodsModel goodsModel = new DeliveryGoodsModel();
                goodsModel.setUserBuyDelivery(buyDelivery);
                goodsModel.setShowGoodsName(true);
                goodsModel.setOnClickListener(itemClickListener);
                adapter.addData(goodsModel);
            }

            // 设置底部 物流信息
            DeliveryModel deliveryModel = new DeliveryModel();
            deliveryModel.setUserBuyDelivery(buyDelivery);
            // The list marks its summary rows as not belonging to the detail page; the detail page
            // never calls this setter.
            deliveryModel.setDetailPage(false);
            deliveryModel.setOnClickListener(itemClickListener);

            adapter.addData(deliveryModel);
        }
        // One full notification after the whole batch is added, whether it came from a refresh or
        // a load-more.
        adapter.notifyDataSetChanged();
    }
}
