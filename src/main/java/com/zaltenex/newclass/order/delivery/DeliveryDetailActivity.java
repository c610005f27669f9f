/*
 * Shows the delivery trace for one delivery, passed in through the "deliveryInfo" extra that start
 * writes and onCreate reads. onCreate attaches GetDeliveryDetailPresenter and calls autoRefresh,
 * whose onRefresh asks the presenter to load by delivery number. The presenter answers through
 * onGetListDataSuccess, onDataEmpty or onError. On success the adapter is rebuilt as one flat
 * list: goods rows first, then one delivery summary row, then one row per trace node. Load-more is
 * switched off because the trace arrives in one piece. Phone-number taps in the rows go to
 * checkPermissionAndCallPhone, and onDestroy detaches the presenter.
 */
package com.zaltenex.newclass.order.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.BaseUserBuyDelivery;
import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.delivery.adapter.LogisticsDetailAdapter;
import com.zaltenex.newclass.order.delivery.model.DeliveryDetailModel;
import com.zaltenex.newclass.order.delivery.model.DeliveryGoodsModel;
import com.zaltenex.newclass.order.delivery.model.DeliveryModel;
import com.zaltenex.newclass.order.delivery.presenter.GetDeliveryDetailPresenter;
import com.zaltenex.newclass.order.delivery.presenter.IGetDeliveryDetailMvpView;
import com.zaltenex.newclass.order.delivery.text.TelephoneClickableSpan;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 物流详情页
 */
public class DeliveryDetailActivity extends OrderBaseActivity implements IGetDeliveryDetailMvpView, View.OnClickListener {
    /**
     * View fields are bound in onCreate; every presenter callback below uses refreshLayout and
     * statusView, so they must be set before the first refresh.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingDataStatusView statusView;
    /**
     * Created and attached in onCreate and detached in onDestroy; between those two calls its
     * results come back through the IGetDeliveryDetailMvpView methods of this class.
     */
    private GetDeliveryDetailPresenter presenter;

    /**
     * Holds a mixed list of goods, summary and trace models in display order; each successful load
     * clears it and fills it again.
     */
    private LogisticsDetailAdapter adapter;

    /**
     * 物流信息
     */
    private UserBuyDelivery deliveryInfo;

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    public void onGetListDataSuccess(List<BuyOrderDeliveryNo100> results) {
        // Clearing first keeps a pull-to-refresh from appending a second copy of every row.
        adapter.clearData();
        List<BaseUserBuyDelivery> sameDeliveryNoList = deliveryInfo.getSameDeliveryNoList();
        if (sameDeliveryNoList != null) {
            // Goods names are shown only when exactly one item shares the delivery number; with 3
            // items, every goods row hides its name.
            boolean showGoodsName = sameDeliveryNoList.size() == 1;
            for (int i = 0; i < deliveryInfo.getSameDeliveryNoList().size(); i++) {
                BaseUserBuyDelivery baseBuyDelivery = deliveryInfo.getSameDeliveryNoList().get(i);
                DeliveryGoodsModel goodsModel = new DeliveryGoodsModel();
                goodsModel.setBaseUserBuyDelivery(baseBuyDelivery);
                goodsModel.setUserBuyDelivery(deliveryInfo);
                goodsModel.setShowGoodsName(showGoodsName);
                // Only the row at index 0 is flagged as the first goods row, which gives the
                // adapter a marker for the top of the goods block.
                if (i == 0) {
                    goodsModel.setFirstGoods(true);
                }
                adapter.addData(goodsModel);
            }
        } else {
            // 没有同物流单号的商品列表，直接展示当前物流
            DeliveryGoodsModel goodsModel = new DeliveryGoodsModel();
            // Without a same-number list, the delivery itself becomes the single goods row, so it
            // is both the first row and one that shows its name.
            goodsModel.setUserBuyDelivery(deliveryInfo);
            goodsModel.setShowGoodsName(true);
            goodsModel.setFirstGoods(true);
            adapter.addData(goodsModel);
        }
        // The summary row always follows the goods rows and comes before the trace nodes.
        DeliveryModel baseDeliveryModel = new DeliveryModel();
        baseDeliveryModel.setUserBuyDelivery(deliveryInfo);
        adapter.addData(baseDeliveryModel);

        // Taken before any trace node is added, so this is the index of the summary row: 2 goods
        // rows plus the summary give 3 items, so lastPosition is 2.
        final int lastPosition = adapter.getItemCount() - 1;
        // 给最后一个物流数据，底部设置一个padding
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == lastPosition) {
                    // dip2px turns the 15dp bottom gap into pixels for the row at lastPosition.
                    outRect.bottom = DisplayUtils.dip2px(15.0f);
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        // Trace nodes keep the order in which results were given; with a single result that node
        // is both the first and the last node.
        for (int i = 0; i < results.size(); i++) {
            BuyOrderDeliveryNo100 buyOrderDelivery = results.get(i);
            DeliveryDetailModel deliveryDetailModel = new DeliveryDetailModel();
            deliveryDetailModel.setDeliveryTrace(buyOrderDelivery);
            deliveryDetailModel.setFirstNode(i == 0);
            deliveryDetailModel.setLastNode(i == results.size() - 1);
            // Marks a node whose state matches the node just before it; for states A, A, B only
            // the second node is flagged.
            if ((i - 1) >= 0 && results.get(i - 1).getState() == buyOrderDelivery.getState()) {
                deliveryDetailModel.setSameStateAsPrevious(true);
            }
            adapter.addData(deliveryDetailModel);
        }
        // A single full refresh after all rows are added, instead of one notification per row.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        // With load-more off and no-more set, the footer stays in its finished state because the
        // trace is one page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    /**
     * Left empty; while data loads, the only progress shown is the refresh header that autoRefresh
     * starts.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void onDataEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
        statusView.showEmpty("暂无物流信息~");
    }

    @Override
    public void onError(Throwable e) {
        // Rows from an earlier load are not cleared here; only the refresh ends and the error
        // state is shown.
        refreshLayout.finishRefresh();
        statusView.showLoadError();
    }

    /**
     * The key "deliveryInfo" must match the one read in onCreate, which reads this object back
     * with getParcelableExtra.
     */
    public static void start(Context context, UserBuyDelivery baseBuyDelivery) {
        Intent intent = new Intent(context, DeliveryDetailActivity.class);
        intent.putExtra("deliveryInfo", baseBuyDelivery);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_delivery_activity_detail);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);

        // Must be present: onRefresh reads its delivery number, and every success callback builds
        // rows from it.
        deliveryInfo = getIntent().getParcelableExtra("deliveryInfo");
        presenter = new GetDeliveryDetailPresenter();
        presenter.onAttach(this);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadLogisticsDetail(deliveryInfo.getDeliveryNo());
            }
        });
        adapter = new LogisticsDetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter and layout manager are set before the first refresh is started, so the
        // success callback has an adapter to fill.
        refreshLayout.autoRefresh();

        adapter.setOnPhoneNumberClickListener(new TelephoneClickableSpan.OnPhoneNumberClickListener() {
            @Override
            public void onClick(String phoneNumber) {
                // checkPermissionAndCallPhone comes from OrderBaseActivity.
                checkPermissionAndCallPhone(phoneNumber);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter keeps late results from reaching views that have already been
        // destroyed.
        presenter.onDetach();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
