/*
 * Shows one category of the user's orders in a pull-to-refresh list and hands paging and server
 * calls to OrderGroupTypeFrgPresenter, which reports back through the view callbacks below: a
 * refresh replaces the adapter data and a load-more appends to it. The category must be set before
 * onCreateView, where it is passed to the presenter and the first automatic refresh starts, and it
 * survives recreation through the saved-instance bundle. Rows with a payment countdown register
 * their order ids through the item listener, and a Handler re-notifies those rows once per second
 * until the id list is emptied. Item clicks open detail, payment, browser or receipt screens
 * depending on the order's state codes, and EventBus address-change events patch one row in place.
 */
package com.zaltenex.newclass.order.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.cart.entity.OrderDetail;
import com.velrono.data.server.cart.entity.UserOrderBean;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.order.activity.PayActivity;
import com.zaltenex.newclass.order.base.OrderBaseFragment;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;
import com.zaltenex.newclass.order.receiptdetail.ReceiptDetailActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.AppRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Description :订单列表包Fragment
 */

public class OrderGroupTypeFragment extends OrderBaseFragment implements IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView{
    private IOrderGroupTypeFrgPresenter presenter;
    private RecyclerView recyclerView;
    private LoadingDataStatusView loadingStatusView;
    private OrderGroupListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private int orderGroupType; //0:全部 1:待付款 2:已付款
    /**
     * Bundle key under which onSaveInstanceState stores orderGroupType and onCreate reads it back.
     */
    private static final String KEY_ORDER_GROUP_TYPE = "order_group_type";

    // 待付款订单列表价格倒计时显示业务处理相关变量
    private RemainHandler remainHandler = new RemainHandler(this);
    /**
     * Ids of orders whose countdown is running; tickOrderPayRemain reads it by index from the
     * Handler while the listener adds and removes ids, hence the synchronized wrapper.
     */
    private List<Long> orderPayRemainIds = Collections.synchronizedList(new ArrayList<Long>());

    /**
     * Holds the fragment only weakly, so a queued tick does not keep it reachable; once the
     * fragment is gone the message does nothing and, since only tickOrderPayRemain schedules the
     * next tick, the chain ends.
     */
    protected static class RemainHandler extends Handler {
        private WeakReference<OrderGroupTypeFragment> fragmentRef;

        public RemainHandler(OrderGroupTypeFragment fragmentObj) {
            this.fragmentRef = new WeakReference<>(fragmentObj);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderGroupTypeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.tickOrderPayRemain();
            }
        }
    }

    /**
     * For every tracked id, scans the adapter rows and calls notifyItemChanged with the payload
     * "refresh", which RecyclerView passes to the adapter's payload bind instead of a full rebind;
     * cost is ids times rows, e.g. 2 ids and 30 rows give 60 comparisons per second.
     */
    private void tickOrderPayRemain() {
        if (this.orderPayRemainIds.size() > 0) {
            for (int i = 0; i < this.orderPayRemainIds.size(); i++) {
                long orderId = this.orderPayRemainIds.get(i).longValue();
                // A fresh copy per id, so the scan works on a snapshot even if the adapter data is
                // replaced meanwhile.
                ArrayList<UserOrderBean> userOrderBeans = new ArrayList<>(this.adapter.getDatas());
                for (int j = 0; j < userOrderBeans.size(); j++) {
                    if (orderId == userOrderBeans.get(j).id) {
                        this.adapter.notifyItemChanged(j, "refresh");
                    }
                }
            }
        }
        // Reschedules unconditionally, even with no ids; the chain stops only when
        // removeOrderPayRemain calls removeMessages(1) or the fragment is collected.
        this.remainHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Callbacks the adapter invokes for countdown bookkeeping and for clicks on a row's buttons.
     */
    private OrderGroupListAdapter.OnOrderGroupItemListener orderGroupItemListener = new OrderGroupListAdapter.OnOrderGroupItemListener() {
        @Override
        public void refreshOrderPayRemain(long orderId) {
            // The contains check keeps ids unique, and the hasMessages check keeps at most one
            // pending tick, so registering several orders does not start parallel one-second
            // chains.
            if (OrderGroupTypeFragment.this.orderPayRemainIds != null && !OrderGroupTypeFragment.this.orderPayRemainIds.contains(Long.valueOf(orderId))) {
                OrderGroupTypeFragment.this.orderPayRemainIds.add(Long.valueOf(orderId));
                if (!OrderGroupTypeFragment.this.remainHandler.hasMessages(1)) {
                    OrderGroupTypeFragment.this.remainHandler.sendEmptyMessageDelayed(1, 1000L);
                }
            }
        }

        @Override
        public void removeOrderPayRemain(long orderId) {
            String name;
            if (OrderGroupTypeFragment.this.orderPayRemainIds != null && OrderGroupTypeFragment.this.orderPayRemainIds.contains(Long.valueOf(orderId))) {
                OrderGroupTypeFragment.this.orderPayRemainIds.remove(Long.valueOf(orderId));
                ArrayList<UserOrderBean> userOrderBeans = new ArrayList<>(OrderGroupTypeFragment.this.adapter.getDatas());
                // Edits a copy; the adapter only receives it in the posted runnable below.
                final ArrayList<UserOrderBean> newOrderBeanList = new ArrayList<>();
                newOrderBeanList.addAll(userOrderBeans);
                if (newOrderBeanList.size() > 0) {
                    Iterator<UserOrderBean> iterator = newOrderBeanList.iterator();
                    while (true) {
                        // Reset on each pass so that running off the end without a match leaves
                        // name empty, which suppresses both the toast and the data swap.
                        name = "";
                        if (!iterator.hasNext()) {
                            break;
                        }
                        UserOrderBean orderBean = iterator.next();
                        if (orderBean.id == orderId) {
                            name = orderBean.name;
                            iterator.remove();
                            break;
                        }
                    }
                    // The reduced list reaches the adapter only when the matched order has a
                    // non-empty name; it is then toasted as cancelled.
                    if (!TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(OrderGroupTypeFragment.this.getContext(), "订单" + name + "已取消");
                        // post performs the swap on a later main-loop pass instead of inside the
                        // current adapter callback.
                        OrderGroupTypeFragment.this.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                OrderGroupTypeFragment.this.adapter.setData(newOrderBeanList);
                                OrderGroupTypeFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
            // Runs whether or not the id was tracked, stopping the tick chain as soon as no ids
            // remain.
            if (OrderGroupTypeFragment.this.orderPayRemainIds != null && OrderGroupTypeFragment.this.orderPayRemainIds.size() <= 0) {
                OrderGroupTypeFragment.this.remainHandler.removeMessages(1);
            }
        }

        @Override
        public void onOrderItemClick(UserOrderBean orderBean) {
            StatAgent.track(OrderGroupTypeFragment.this.getContext(), "My_MyOrderList_clickOrder");
            OrderDetailActivity.startOrderDetail(OrderGroupTypeFragment.this.getActivity(), ((UserOrderBean) orderBean).id);
        }

        @Override
        public void onOrderPayClick(UserOrderBean orderBean) {
            // States 0 and 150 lead to payment below; 180, 185, 190 and 200 open the group page or
            // the home course tab; any other state does nothing.
            int state = orderBean.state;
            if (state != 0 && state != 150) {
                if (state == 180 || state == 185 || state == 190 || state == 200) {
                    if (orderBean.getOrderPintuanInfo() != null) {
                        StatAgent.track(OrderGroupTypeFragment.this.getActivity(), "MyOrderList_clickCheckGroup");
                        // The order_pintuan_url resource is formatted with the pintuan id to build
                        // the browser link.
                        String webUrl = OrderGroupTypeFragment.this.getString(R.string.order_pintuan_url, new Object[]{Integer.valueOf(orderBean.getOrderPintuanInfo().getId())});
                        AppRouter.openBrowse(OrderGroupTypeFragment.this.getActivity(), webUrl);
                        return;
                    }
                    AppRouter.openHomeWithCourseTab(OrderGroupTypeFragment.this.getActivity(), true);
                    return;
                }
                return;
            }
            // With pintuan info, payment is allowed only when its activity info exists and
            // isValid(); otherwise a toast is shown and nothing opens.
            if (orderBean.getOrderPintuanInfo() != null) {
                if (orderBean.getOrderPintuanInfo().getActivityInfo() == null || !orderBean.getOrderPintuanInfo().getActivityInfo().isValid()) {
                    ToastUtil.showToast(OrderGroupTypeFragment.this.getActivity(), "活动已结束");
                    return;
                } else {
                    // Passes the outstanding amount money minus payed, e.g. 199.0 - 50.0 = 149.0.
                    PayActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, orderBean.buyOrderCode, orderBean.money - orderBean.payed);
                    return;
                }
            }
            PayActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, orderBean.buyOrderCode, orderBean.money - orderBean.payed);
        }

        @Override
        public void onAddAddressClick(UserOrderBean orderBean) {
            OrderDetailActivity.startOrderDetail(OrderGroupTypeFragment.this.getActivity(), ((UserOrderBean) orderBean).id);
        }

        @Override
        public void onOrderReceiptClick(UserOrderBean orderBean) {
            UserOrderBean.OrderInvoiceInfo orderInvoiceInfo = orderBean.invoiceInfo;
            // Invoiceable amount excludes the study-card part, e.g. money 300.0 and studyCardPayed
            // 100.0 give 200.0, passed both as the invoiceable and the requested amount.
            double canInvoiceMoney = orderBean.money - orderBean.studyCardPayed;
            if (orderInvoiceInfo == null) {
                MakeReceiptActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, orderBean.money, canInvoiceMoney, orderBean.studyCardPayed, canInvoiceMoney);
                return;
            }
            // Routing: 0, 150, 300, 400 and 500 open MakeReceiptActivity; 50 and 100 open
            // ReceiptDetailActivity with false; 200 opens it with true; any other value does
            // nothing.
            int invoiceState = orderInvoiceInfo.invoiceState;
            if (invoiceState == 0) {
                MakeReceiptActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, orderBean.money, canInvoiceMoney, orderBean.studyCardPayed, canInvoiceMoney);
            } else if (invoiceState != 50 && invoiceState != 100) {
                if (invoiceState != 150) {
                    if (invoiceState != 200) {
                        if (invoiceState != 300 && invoiceState != 400 && invoiceState != 500) {
                            return;
                        }
                    } else {
                        ReceiptDetailActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, true);
                        return;
                    }
                }
                MakeReceiptActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, orderBean.money, canInvoiceMoney, orderBean.studyCardPayed, canInvoiceMoney);
            } else {
                ReceiptDetailActivity.start(OrderGroupTypeFragment.this.getActivity(), orderBean.id, false);
            }
        }
    };

    /**
     * Paging is reset first so the refresh request starts at offset 0.
     */
    private void reloadOrderList() {
        this.presenter.reset();
        loadOrderGroupList(true);
    }

    @Override
    protected String getPageTitle() {
        // 0 gives the all-orders title, 1 the pending title, and any other value the paid title.
        if (this.orderGroupType == 0) {
            return "我的全部订单";
        }
        if (this.orderGroupType != 1) {
            return "我的已付款订单";
        }
        return "我的待付款订单";
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // The presenter adds each request subscription here, so the requests share the lifetime of
        // OrderBaseFragment's subscriptions.
        return this.subscriptions;
    }

    public void refresh() {
        reloadOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dataView = inflater.inflate(R.layout.order_frg_item_order_group_type, (ViewGroup) null);
        this.recyclerView = (RecyclerView) dataView.findViewById(R.id.recycler_view);
        this.loadingStatusView = (LoadingDataStatusView) dataView.findViewById(R.id.order_group_loading_status_view);
        // Registered per view and paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new OrderGroupListAdapter(getActivity());
        this.adapter.setItemListener(this.orderGroupItemListener);
        this.recyclerView.setAdapter(this.adapter);
        // orderGroupType is copied into the presenter here, so setOrderGroupType must have been
        // called before the view is created.
        this.presenter = new OrderGroupTypeFrgPresenter(this);
        this.presenter.setOrderGroupType(this.orderGroupType);
        this.refreshLayout = (SmartRefreshLayout) dataView.findViewById(R.id.smart_refresh_layout);
        // Pull-down resets paging and reloads page one; pull-up asks the presenter for the next
        // page of 20.
        this.refreshLayout.setOnRefreshListener(refreshLayout -> reloadOrderList());
        this.refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.getNextOrderGroupList());
        // The status view doubles as a retry button after an empty or failed load.
        this.loadingStatusView.setOnClickListener(view -> {
            reloadOrderList();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Fires the refresh listener, so the first page loads through reloadOrderList without a
        // separate call.
        this.refreshLayout.autoRefresh(); // 触发自动刷新
        return dataView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread; only the address-change event in category 2 is
     * handled, updating the first row with a matching id, creating its address if absent, and
     * notifying just that position. A missing or mistyped value makes the cast or unboxing throw,
     * which is caught and printed.
     */
    public void onEventMainThread(LogicMessage logicMessage) {
        try {
            if (logicMessage != null) {
                LogicType logicType = logicMessage.logicType;
                if (logicType == LogicType.ON_CHANGE_ORDER_DEATIL_ADDRESS_SUCCESS && this.orderGroupType == 2) {
                    long orderId = ((Long) logicMessage.getValue("orderId")).longValue();
                    String userAddressName = (String) logicMessage.getValue("address_name");
                    if (this.adapter != null && this.adapter.getDatas() != null && this.adapter.getDatas().size() > 0) {
                        int updatePosition = -1;
                        int i = 0;
                        while (true) {
                            if (i >= this.adapter.getDatas().size()) {
                                break;
                            }
                            UserOrderBean userOrderBean = this.adapter.getDatas().get(i);
                            if (userOrderBean != null && userOrderBean.id == orderId) {
                                if (userOrderBean.address == null) {
                                    userOrderBean.address = new OrderDetail.AddressBean();
                                }
                                userOrderBean.address.name = userAddressName;
                                updatePosition = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (updatePosition != -1) {
                            this.adapter.notifyItemChanged(updatePosition);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; the refresh indicator is closed by finishRefresh in the result callbacks
     * instead.
     */
    @Override
    public void startRefreshLoadingData() {
    }

    @Override
    public void dismissRefreshLoadingData() {
    }

    /**
     * Load-more result: appends the page and re-enables loading more; the presenter follows with
     * onNoMoreOrderGroupDataWithOutRefresh when the page is short.
     */
    @Override
    public void onGetOrderGroupSuccess(List<UserOrderBean> orderGroupList) {
        this.loadingStatusView.setVisibility(View.INVISIBLE);
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.setEnableLoadMore(true);
        this.adapter.addData(orderGroupList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoOrderGroupData() {
        this.loadingStatusView.showStaticError(R.mipmap.order_ic_empty_order, "您还没有订单");
        this.loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshOrderGroupSuccess(List<UserOrderBean> orderGroupList) {
        // A refresh replaces all rows; an empty list shows the empty-state view instead.
        this.refreshLayout.finishRefresh();
        this.refreshLayout.setEnableLoadMore(true);
        if (orderGroupList != null && orderGroupList.size() > 0) {
            this.loadingStatusView.setVisibility(View.INVISIBLE);
            this.adapter.setData(orderGroupList);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.loadingStatusView.showStaticError(R.mipmap.order_ic_empty_order, "您还没有订单");
        this.loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreOrderGroupDataWithOutRefresh(boolean showToast) {
        // Disables pull-up; the presenter passes false after a short first page, so that case ends
        // silently.
        this.refreshLayout.setEnableLoadMore(false);
        if (showToast) {
            ToastUtil.showToast(getContext(), "没有更多订单信息！");
        }
    }

    @Override
    public void onNoMoreOrderGroupData() {
        // Reached when a load-more response has null data.
        this.refreshLayout.setEnableLoadMore(false);
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(getContext(), "没有更多订单信息！");
    }

    @Override
    public void onLoadOrderGroupFailureWithCode(String errMsg) {
        // Refresh failure: the error view stays visible and tapping it reloads.
        this.refreshLayout.finishRefresh();
        ToastUtil.showToast(getContext(), errMsg);
        this.loadingStatusView.showLoadError();
        this.loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreDataFailure() {
        // Only closes the load-more indicator; the presenter has already rolled back its page
        // counter.
        this.refreshLayout.finishLoadMore();
        ToastUtil.showToast(getContext(), "更多数据加载异常！");
    }

    /**
     * Must be called before onCreateView; after that the presenter keeps its own copy.
     */
    public void setOrderGroupType(int orderGroupType) {
        this.orderGroupType = orderGroupType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved category, keeping the current value if the key is absent.
        if (savedInstanceState != null) {
            this.orderGroupType = savedInstanceState.getInt(KEY_ORDER_GROUP_TYPE, this.orderGroupType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ORDER_GROUP_TYPE, this.orderGroupType);
    }

    private void loadOrderGroupList(boolean isRefresh) {
        this.presenter.getOrderGroupListByType(this.orderGroupType, isRefresh);
    }
}
