package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.cart.entity.OrderDetail;
import com.velrono.data.server.cart.entity.OrderPintuanInfo;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.velrono.data.server.cart.entity.UserOrderBean;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.delivery.presenter.GetDeliveryPageDataPresenter;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;
import com.zaltenex.newclass.order.presenter.OrderDetailContract;
import com.zaltenex.newclass.order.presenter.OrderDetailPresenter;
import com.zaltenex.newclass.order.receiptdetail.ReceiptDetailActivity;
import com.zaltenex.newclass.order.widget.OrderContactsLayout;
import com.zaltenex.newclass.order.widget.OrderGoodsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderLogisticsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderDetailActivity extends OrderBaseActivity implements OrderDetailContract.View, IGetPageDataMvpView<UserBuyDelivery> {

    private TextView payStatusText;
    private TextView payBalanceText;
    private OrderGoodsInfoLayout goodsInfoLayout;
    private TextView orderNoText;
    private TextView confirmTimeText;
    private OrderPriceInfoLayout priceInfoLayout;
    private OrderContactsLayout contactsLayout;
    private OrderLogisticsInfoLayout logisticsInfoLayout;
    private View pintuanInfoView;
    private TextView pintuanStateText;
    private TextView pintuanDetailText;
    private TextView consultText;

    private OrderDetailPresenter orderDetailPresenter;
    //物流列表数据获取
    private BaseGetPageDataPresenter deliveryPresenter;

    private long orderId;
    private OrderDetail orderDetail;
    private UserAddressDetailBean selectedAddress;

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored, leaving the current address in
        // place.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request code 1 matches the one passed to the address list in handleAddress.
                case 1:
                    selectedAddress = (UserAddressDetailBean) data.getSerializableExtra("extra_address_detail");
                    orderDetailPresenter.changeDeliveryAddress(
                            ServiceFactory.getAccountService().getHqToken(),
                            orderId,
                            selectedAddress.id
                    );
                    break;
            }
        }
    }

    @Override
    public void onCancelOrderFailure(Throwable error) {
        YLog.e(this, error);

        ToastUtil.showToast(this, error.getMessage());
    }

    @Override
    public void onCancelOrderSuccess() {
        // Mirrors the cancelled branch of onGetOrderDetailSuccess so the screen matches a fresh
        // load without another request.
        priceInfoLayout.getPayBtn().setVisibility(View.GONE);
        priceInfoLayout.getCancelBtn().setVisibility(View.GONE);
        payStatusText.setText("已取消");
        payBalanceText.setVisibility(View.GONE);
        ToastUtil.showToast(this, "订单已取消");
    }

    @Override
    public void onChangeDeliveryAddressFailure(Throwable error) {
        YLog.e(this, error);

        ToastUtil.showToast(this, error.getMessage());
    }

    @Override
    public void onChangeDeliveryAddressSuccess() {
        // 修改成功，直接修改 address 字段
        if (selectedAddress != null && orderDetail != null) {
            if (orderDetail.address == null) {
                // An order that had no address yet gets an empty bean so the picked fields have
                // somewhere to go and handleAddress can redraw the contacts layout.
                orderDetail.address = new OrderDetail.AddressBean();
            }
            OrderDetail.AddressBean addressBean = orderDetail.address;
            addressBean.address = selectedAddress.address;
            addressBean.addressDetail = selectedAddress.addressDetail;
            addressBean.name = selectedAddress.name;
            addressBean.mobile = selectedAddress.mobile;
            addressBean.email = selectedAddress.email;
            handleAddress(addressBean);

            // Other screens listening on the event bus learn which order changed and the new
            // contact name without querying again.
            LogicMessage logicMessage = LogicMessage.obtain(LogicType.ON_CHANGE_ORDER_DEATIL_ADDRESS_SUCCESS);
            logicMessage.put("orderId", orderId);
            logicMessage.put("address_name", selectedAddress.name);
            EventBus.getDefault().post(logicMessage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_activity_order_detail);

        payStatusText = (TextView) findViewById(R.id.tv_pay_status);
        payBalanceText = (TextView) findViewById(R.id.tv_pay_balance);
        goodsInfoLayout = (OrderGoodsInfoLayout) findViewById(R.id.order_goods_info_layout);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        confirmTimeText = (TextView) findViewById(R.id.tv_order_confirm_time);
        priceInfoLayout = (OrderPriceInfoLayout) findViewById(R.id.order_price_info_layout);
        contactsLayout = (OrderContactsLayout) findViewById(R.id.order_contacts_layout);
        logisticsInfoLayout = (OrderLogisticsInfoLayout) findViewById(R.id.order_logistics_info_layout);

        pintuanInfoView = findViewById(R.id.pintuan_info);
        pintuanStateText = (TextView) findViewById(R.id.tv_pintuan_state);
        pintuanDetailText = (TextView) findViewById(R.id.tv_show_pintuan_detail);

        consultText = (TextView) findViewById(R.id.order_consult_text);
        consultText.setOnClickListener(v -> {
            // A tap before the order detail arrives does nothing except record the click for
            // analytics.
            if (orderDetail == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            ServiceFactory.getAppService().startAfterSaleConsult(v,
                    OrderDetailActivity.this,
                    getTitle().toString(),
                    getTitle().toString(),
                    orderDetail.name,
                    null,
                    null,
                    buildStatusText(orderDetail),
                    "订单编号：" + orderDetail.buyOrderCode);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 初始不显示
        pintuanInfoView.setVisibility(View.GONE);
        // 初始不显示联系人的箭头
        contactsLayout.hideArrow();
        // 默认隐藏联系人布局
        contactsLayout.setVisibility(View.GONE);

        // A missing or non-positive order id closes the screen at once, and neither presenter is
        // created.
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        if (orderId > 0) {
            orderDetailPresenter = new OrderDetailPresenter(DataApiFactory.getInstance().getServerApi(), this);
            orderDetailPresenter.getOrderDetail(
                    ServiceFactory.getAccountService().getHqToken(),
                    orderId
            );

            //物流数据
            deliveryPresenter = new GetDeliveryPageDataPresenter<>(orderId);
            deliveryPresenter.onAttach(this);
            deliveryPresenter.getRefreshDataList();
        } else {
            finish();
        }
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void onGetOrderDetailFailure(Throwable error) {
        YLog.e(this, error);

        ToastUtil.showToast(this, error.getMessage());
    }

    @Override
    public void onGetOrderDetailSuccess(final OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        if (orderDetail.isCancel()) {
            priceInfoLayout.getPayBtn().setVisibility(View.GONE);
            priceInfoLayout.getCancelBtn().setVisibility(View.GONE);
            payStatusText.setText("已取消");
            payBalanceText.setVisibility(View.GONE);
        } else if (orderDetail.isUnPay()) {
            payStatusText.setText("待付款");
            // The balance is the order total minus what was already paid; for example a total of
            // 300 with 100 paid asks for 200.
            final double needPay = orderDetail.money - orderDetail.payed;
            payBalanceText.setText("需要支付 " + StringUtils.floorDoubleToString(needPay) + "元");

            priceInfoLayout.getPayBtn().setVisibility(View.VISIBLE);
            priceInfoLayout.getPayBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    StatAgent.track(getApplicationContext(), "My_MyOrderList_OrderDetail_clickPayment");
                    // 拼团需要校验活动信息的合法性
                    if (orderDetail.getOrderPintuanInfo() != null) {
                        // 拼团订单
                        if (orderDetail.getOrderPintuanInfo().getActivityInfo() != null && orderDetail.getOrderPintuanInfo().getActivityInfo().isValid()) {
                            // 校验活动存在，进行支付页
                            PayActivity.start(v.getContext(), orderDetail.id, orderDetail.buyOrderCode, needPay);
                        } else {
                            // 校验活动不存在，提示活动已结束
                            ToastUtil.showToast(v.getContext(), "活动已结束");
                        }
                    } else {
                        // 正常订单进行支付页
                        PayActivity.start(v.getContext(), orderDetail.id, orderDetail.buyOrderCode, needPay);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Cancelling is offered only when nothing has been paid; a partly paid order keeps
            // only the pay button.
            if (orderDetail.payed == 0) {
                priceInfoLayout.getCancelBtn().setVisibility(View.VISIBLE);
                priceInfoLayout.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        StatAgent.track(getApplicationContext(), "My_MyOrderList_OrderDetail_clickCancelOrder");
                        orderDetailPresenter.cancelOrder(
                                ServiceFactory.getAccountService().getHqToken(),
                                orderDetail.id
                        );
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            priceInfoLayout.setActualPay(orderDetail.payed, false);
            priceInfoLayout.setStudyCard(orderDetail.studyCardPayed);
            priceInfoLayout.setNeedPay(orderDetail.money - orderDetail.payed);
        } else {
            payStatusText.setText("已付款");
            payBalanceText.setVisibility(View.INVISIBLE);
            double invoiceMoney = orderDetail.getInvoiceMoney();
            // 申请发票
            if (orderDetail.invoiceInfo != null && invoiceMoney >= 10) { // 满10元才可以申请发票
                priceInfoLayout.getInvoiceBtn().setVisibility(View.VISIBLE);
                // Colour and background are reset to the active style first, because states 50 and
                // 100 below override them with the greyed style.
                priceInfoLayout.getInvoiceBtn().setTextColor(0xFF333333);
                priceInfoLayout.getInvoiceBtn().setBackgroundResource(R.drawable.order_bg_border_black);
                UserOrderBean.OrderInvoiceInfo invoiceInfo = orderDetail.invoiceInfo;
                // Only the listed states change the button; any other state keeps the default
                // style with whatever text the layout already had.
                switch (invoiceInfo.invoiceState) {
                    case 200:
                        priceInfoLayout.getInvoiceBtn().setText(orderDetail.invoiceInfo.getStateMsg());
                        break;
                    case 50:
                    case 100:
                        priceInfoLayout.getInvoiceBtn().setText(orderDetail.invoiceInfo.getStateMsg());
                        priceInfoLayout.getInvoiceBtn().setTextColor(0xff999999);
                        priceInfoLayout.getInvoiceBtn().setBackgroundResource(R.drawable.order_bg_cancel_order);
                        break;
                    case 600:
                        // State 600 moves the message into the price layout and hides the button,
                        // so no click action below can fire for it.
                        priceInfoLayout.setInvoiceState(invoiceInfo.getStateMsg());
                        priceInfoLayout.getInvoiceBtn().setVisibility(View.GONE);
                        break;
                    case 0:
                        priceInfoLayout.getInvoiceBtn().setText("申请发票");
                        break;
                    case 150:
                    case 300:
                    case 400:
                    case 500:
                        priceInfoLayout.setInvoiceState(orderDetail.invoiceInfo.getStateMsg());
                        priceInfoLayout.getInvoiceBtn().setText("申请发票");
                        break;
                    default:
                        break;
                }

                priceInfoLayout.getInvoiceBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The state is read again at click time rather than captured, so the
                        // action follows whatever invoice info the order holds when tapped.
                        UserOrderBean.OrderInvoiceInfo invoiceInfo = orderDetail.invoiceInfo;
                        switch (invoiceInfo.invoiceState) {
                            case 150:
                            case 300:
                            case 400:
                            case 500:
                            // These states open the invoice form; the invoice amount is passed
                            // both as the actual invoice amount and as the last argument.
                            case 0: {
                                StatAgent.track(getApplicationContext(), "My_MyOrderList_OrderDetail_clickInvoiceApplication");
                                // 申请发票
                                MakeReceiptActivity.start(v.getContext(),
                                        orderDetail.id,
                                        orderDetail.money,
                                        invoiceMoney, // 实际发票金额
                                        orderDetail.studyCardPayed,
                                        invoiceMoney);
                                break;
                            }
                            case 50:
                            case 100: {
                                // States 50 and 100 open the receipt details with false, state 200
                                // with true, matching the greyed and active button styles above.
                                ReceiptDetailActivity.start(v.getContext(), orderDetail.id, false);
                                break;
                            }
                            case 200: {
                                ReceiptDetailActivity.start(v.getContext(), orderDetail.id, true);
                                break;
                            }
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // The study shortcut is shown only for order states 190 and 200 among paid orders.
            if (orderDetail.state == 190 || orderDetail.state == 200) {
                priceInfoLayout.getStudyBtn().setVisibility(View.VISIBLE);
                priceInfoLayout.getStudyBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AppRouter.openHomeWithCourseTab(v.getContext(), true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            priceInfoLayout.setActualPay(orderDetail.payed, true);
            OrderPintuanInfo orderPintuanInfo = orderDetail.getOrderPintuanInfo();
            if (orderPintuanInfo != null) {
                pintuanInfoView.setVisibility(View.VISIBLE);
                pintuanStateText.setText(orderPintuanInfo.getMsg());
                // The listener captures the group-buy info of this load, so the opened page uses
                // that id even if the order is reloaded later.
                pintuanDetailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        StatAgent.track(v.getContext(), "MyOrderList_OrderDetail_clickCheckGroup");
                        // 拼团详情
                        String url = getString(R.string.order_pintuan_url, orderPintuanInfo.getId());
                        AppRouter.openBrowse(v.getContext(), url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        // 已取消的订单不展示他
        if (!orderDetail.isCancel()) {
            // 待发货
            String deliverTips = orderDetail.getDeliverTips();
            Log.e("TAG","OrderDetailActivity onGetOrderDetailSuccess:"+deliverTips);
            if (orderDetail.isNeedtoDeliver() && !TextUtils.isEmpty(deliverTips)) {
                goodsInfoLayout.setDeliverTimeTips(deliverTips);
            } else {
                goodsInfoLayout.hideDeliverTime();
            }
        }

        // Runs after this.orderDetail is set, since handleAddress returns early while no order is
        // loaded.
        handleAddress(orderDetail.address);

        goodsInfoLayout.setGoodsName(orderDetail.name);
        //礼品信息
        goodsInfoLayout.setGiftList(orderDetail.giftList);
        if (orderDetail.buyOrderDetailList != null && orderDetail.buyOrderDetailList.size() > 0) {
            List<String> tags = new ArrayList<>();
            // Collects at most three non-empty aliases, skipping blank ones, so a list of five
            // items whose first two aliases are empty yields the aliases of items three, four and
            // five.
            for (int i = 0, count = 0; i < orderDetail.buyOrderDetailList.size() && count < 3; i++) {
                String alias = orderDetail.buyOrderDetailList.get(i).alias;
                if (!TextUtils.isEmpty(alias)) {
                    tags.add(alias);
                    count++;
                }
            }

            goodsInfoLayout.setTags(tags);
        }

        orderNoText.setText(getString(R.string.order_order_no, orderDetail.buyOrderCode));

        // Formats the creation time, taken as epoch milliseconds, in the device's locale and time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        confirmTimeText.setText(getString(R.string.order_confirm_time,
                simpleDateFormat.format(new Date(orderDetail.createDate))));

        priceInfoLayout.setOriginalPrice(orderDetail.oriMoney);
        priceInfoLayout.setDiscount(orderDetail.discMoney);
    }

    //物流数据源
    @Override
    public void onRefreshListData(List<UserBuyDelivery> items) {
        // The logistics section is shown only when at least one delivery record comes back; an
        // empty or null list hides it.
        if (items != null && items.size() > 0) {
            logisticsInfoLayout.setVisibility(View.VISIBLE);
            logisticsInfoLayout.setDeliveries(orderId, items);
        } else {
            logisticsInfoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onShowProgressDialog() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void onGetMoreListData(List<UserBuyDelivery> items) {
    }

    public static void startOrderDetail(Context context, long orderId) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/orderDetail");
        request.putExtra("extra_order_id", orderId);
        // A new-task flag lets this start from a non-activity context.
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    private String buildStatusText(OrderDetail orderDetail) {
        // Produces text such as "¥300.0 待付款", using the raw double of the total, for the
        // after-sale consult entry.
        StringBuilder sb = new StringBuilder("¥").append(orderDetail.money).append(" ");
        if (orderDetail.isCancel()) {
            sb.append("已取消");
        } else if (orderDetail.isUnPay()) {
            sb.append("待付款");
        } else {
            sb.append("已付款");
        }
        return sb.toString();
    }

    private void handleAddress(OrderDetail.AddressBean address) {
        // Nothing is drawn before the order detail is loaded, because visibility depends on its
        // payment and delivery state.
        if (orderDetail == null) return;

        if (orderDetail.isNeedtoDeliver()) { // 虚拟商品隐藏联系人布局
            boolean isAllNoDeliver = false;
            List<OrderDetail.DeliveryListBean> deliveryList = orderDetail.deliveryList;
            if (deliveryList != null && deliveryList.size() > 0) {
                int noDeliverCount = 0;
                for (int i = 0; i < orderDetail.deliveryList.size(); i++) {
                    OrderDetail.DeliveryListBean item = orderDetail.deliveryList.get(i);
                    if (item.status == 0) {
                        noDeliverCount++;
                    }
                }
                // An order counts as wholly undelivered only when every delivery entry has status
                // 0; an empty or null delivery list leaves the flag false, which hides the modify
                // control and keeps an invalid address out of view.
                isAllNoDeliver = noDeliverCount == orderDetail.deliveryList.size();
                Log.e("TAG", "OrderDetailActivity handleAddress isAllNoDeliver:" + isAllNoDeliver + " noDeliverCount=" + noDeliverCount);
            }

            // The modify listener is set on every call, even when the layout ends up hidden or
            // read-only, so a later state change needs no rebinding.
            contactsLayout.getModify().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UserAddressManListActivity.launchManListForResult(OrderDetailActivity.this, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 地址信息不合法或者为空
            if (orderDetail.isInvalidOrEmptyAddress()) {
                // 仅在已付款、未取消且全部未发货时显示联系人布局，否则隐藏
                if (orderDetail.isUnPay() || orderDetail.isCancel() || !isAllNoDeliver) {
                    contactsLayout.setVisibility(View.GONE);
                } else {
                    contactsLayout.setVisibility(View.VISIBLE);
                    contactsLayout.setEditable(true);
                }
            } else {
                // 合法地址信息进行展示
                contactsLayout.setVisibility(View.VISIBLE);

                contactsLayout.setName(address.name);
                contactsLayout.setAddress(address.getFullAddress());
                contactsLayout.setPhone(address.mobile);

                // Editing the address is offered only while nothing has shipped; once any delivery
                // entry leaves status 0 the modify control is hidden.
                if (isAllNoDeliver) {
                    contactsLayout.setEditable(true);
                } else {
                    contactsLayout.hideModify();
                }
            }
        } else {
            // Orders that need no delivery never show the contacts layout, whatever address data
            // they carry.
            contactsLayout.setVisibility(View.GONE);
        }
    }
}
