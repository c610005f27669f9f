/*
 * Runs the checkout screen for one order. It loads the order, shows the amounts, asks for the pay
 * methods on offer and lets the user pick one. It then turns the server's pay URL into a call to
 * the matching pay SDK. Calls chain through presenter callbacks in a fixed order: getOrderInfo,
 * then onGetOrderInfoSuccess, which calls getPayModel, then onGetPayMethodDetailInfo, which fills
 * the pay-type list. The "Hbyyf" month-pay type adds an Alipay authorization chain through the
 * month-pay presenter before it reaches the same getPayUrl and onGetPayUrlSuccess path. Every
 * successful path ends at EnrollSuccessActivity and closes this screen.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alipay.sdk.app.AuthTask;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.entity.HBMiniProAuthorResult;
import com.velrono.data.server.order.entity.HBMiniProSign;
import com.velrono.data.server.order.entity.HBMonthPayInfo;
import com.velrono.data.server.order.entity.PayMethodInfo;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.BasePayActivity;
import com.zaltenex.newclass.order.entity.AuthResult;
import com.zaltenex.newclass.order.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;
import com.zaltenex.newclass.order.model.PayModel;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.order.presenter.MonthPayContract;
import com.zaltenex.newclass.order.presenter.MonthPayPresenter;
import com.zaltenex.newclass.order.presenter.PayContract;
import com.zaltenex.newclass.order.presenter.PayPresenter;
import com.zaltenex.newclass.order.widget.PayTypeLayout;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.Utils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: PayPresenter handles order, pay-model and pay-URL requests,
 * and MonthPayPresenter handles the month-pay authorization steps.
 */
public class PayActivity extends BasePayActivity implements PayContract.View, MonthPayContract.MonthPayMvpView {

    private PayPresenter payPresenter;
    /**
     * Holds the channel code chosen in PayTypeLayout, such as "Zfb" or "Jd". It stays null until
     * the user picks one, and the pay button refuses to act while it is empty.
     */
    private String payType;
    /**
     * Read from the intent and never changed afterwards; every request and every success screen
     * uses it.
     */
    private long orderId;
    private String orderCode;
    /**
     * When true, both the title-bar back button and the hardware back key open the order detail
     * screen before this one closes.
     */
    private boolean jumpToOrderDetail;
    /**
     * Starts as the intent's price and is replaced by the order's unpaid amount once the order
     * loads. The pay requests, the month-pay checks and the success screen all use whichever value
     * is current.
     */
    private double payPrice;

    private MonthPayContract.Presenter monthPayPresenter;
    /**
     * Set to true only after the server confirms that month pay can be used for this order and
     * amount.
     */
    private boolean monthPayEnabled = false;
    /**
     * Read by the pay button: while false, choosing month pay starts the authorization check
     * instead of paying.
     */
    private boolean monthPayAuthChecked = false;
    /**
     * Category ids copied from the loaded order and passed to every month-pay request. It stays
     * null if the order has no category list.
     */
    private Integer[] categoryIds;

    /**
     * Set to true once and never reset. It gates whether the "Studycard" channel is added to the
     * list of pay methods.
     */
    private boolean studyCardAvailable = false;

    TextView goodsNameView;
    TextView priceView;
    Button payButton;
    TitleBar titleBar;
    View jdTipsView;
    PayTypeLayout payTypeLayout;
    TextView payedView;
    TextView unpaidView;
    Group payGroup;

    /** 分期杠杠付 分期数选择 */
    private int fqStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the density so that 375dp spans the full screen width, for example 1080 px / 375 =
        // 2.88. It runs before the layout is inflated, so the layout's dp sizes use this value.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.density = dm.widthPixels / 375.0f;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent; start() omits the extra for negative stages.
        fqStage = intent.getIntExtra("extra_fq_stage", -1);

        setContentView(R.layout.order_activity_pay);
        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_price);
        RadioGroup rg_pay_type = findViewById(R.id.rg_pay_type);
        payButton = findViewById(R.id.btn_pay);
        titleBar = findViewById(R.id.title_bar);
        jdTipsView = findViewById(R.id.jdpay_tips);
        payTypeLayout = (PayTypeLayout) findViewById(R.id.pay_type_layout);
        payedView = (TextView) findViewById(R.id.tv_payed);
        unpaidView = (TextView) findViewById(R.id.tv_nopay);
        payGroup = (Group) findViewById(R.id.g_pay);
        // The tips view is shown only while the "Jd" type is selected. Every other selection hides
        // it again.
        jdTipsView.setVisibility(View.GONE);

        // 设置监听
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onWeChatPaySelected() {
                payType = "Weixin";
                jdTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onAliPaySelected() {
                payType = "Zfb";
                jdTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onHBFQPaySelected() {
                payType = "HbFq";
                jdTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onJDPaySelected() {
                payType = "Jd";
                jdTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStudyCardPaySelected() {
                payType = "Studycard";
                jdTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onFenQiLePaySelected() {
                payType = "lepay";
                jdTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onHBMontyPaySelected() {
                payType = "Hbyyf";
                jdTipsView.setVisibility(View.GONE);
            }
        });
        //默认显示全部支付方式
        payTypeLayout.setPayMethodsByType(new int[]{2, 1, 3, 4, 5, 6, 7}, fqStage > 0 ? 3 : -1);

        // Dispatches on the selected channel. "Studycard" opens a web page, "Hbyyf" goes through
        // month-pay authorization first, and every other channel asks the server for a pay URL
        // straight away.
        payButton.setOnClickListener(view -> {
            // The click is still reported to SensorsDataAutoTrackHelper before the early return,
            // so the auto-tracking sees every click.
            if (TextUtils.isEmpty(payType)) {
                ToastUtil.showToast(view.getContext(), "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            StatAgent.track(view.getContext(), "Order_clickImmediatelyPay");
            if (TextUtils.equals(payType, "Studycard")) {
                StatAgent.track(view.getContext(), "Order_PayXuexika");
                // Study-card payment happens in a browser page. The URL is filled with the account
                // token, the order id, the app version and the current time in milliseconds, and
                // no pay URL request is made.
                String url = getString(R.string.order_study_card_pay_url,
                        ServiceFactory.getAccountService().getHqToken(),
                        orderId,
                        Utils.getVersionName(getApplicationContext()),
                        System.currentTimeMillis());
                AppRouter.openBrowse(view.getContext(), url);
            }  else if (payType == "Hbyyf"){
                // The first month-pay attempt runs getMonthPayAuthorizationResult. Its callbacks
                // call getPayUrl themselves once the checks pass.
                if (!monthPayAuthChecked) {
                    monthPayPresenter.getMonthPayAuthorizationResult(ServiceFactory.getAccountService().getHqToken(), orderId, categoryIds);
                } else {
                    if (monthPayEnabled){
                        payPresenter.getPayUrl(ServiceFactory.getAccountService().getHqToken(), orderId, payType, payPrice, OrderConfig.getInstance().getAppId(), orderCode, 10, "month");
                    } else {
                        ToastUtil.showToast(this, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u65e0\u6cd5\u4f7f\u7528\u6708\u6708\u4ed8\u8fdb\u884c\u652f\u4ed8");
                    }
                }
            }  else {
                // The stage count comes from the selected HBFQ info, or 0 when none is selected,
                // and the last argument is null. The month-pay branch instead passes 10 and
                // "month".
                payPresenter.getPayUrl(ServiceFactory.getAccountService().getHqToken(), orderId, payType, payPrice, OrderConfig.getInstance().getAppId(), orderCode,
                        payTypeLayout.getSelectedHBFQPayInfo() != null ? payTypeLayout.getSelectedHBFQPayInfo().getStageCount() : 0, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Read here but replaced by the order's unpaid amount in onGetOrderInfoSuccess. Until that
        // callback arrives, this value is what onOrderNoNeedPay shows.
        payPrice = getIntent().getDoubleExtra("extra_pay_price", 0);

        // Passing the field itself as the default leaves it at 0 when the extra is missing.
        orderId = getIntent().getLongExtra("extra_order_id", orderId);
        orderCode = getIntent().getStringExtra("extra_order_code");

        jumpToOrderDetail = getIntent().getBooleanExtra("extra_jump_order_detail", false);

        // The click listener above refers to payPresenter only when the button is clicked, so
        // creating it here, after the listener, still works.
        payPresenter = new PayPresenter(DataApiFactory.getInstance().getServerApi(), this, DataApiFactory.getInstance().getRetrofitKjApi(), DataApiFactory.getInstance().getOtherjApi());
        // Starts the loading chain. Its success callback fills the screen and then requests the
        // pay methods.
        payPresenter.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode);

        // Mirrors onKeyDown, so the title-bar back button and the hardware back key leave the
        // screen the same way.
        titleBar.setOnLeftClickListener((view, bar) -> {
            if (jumpToOrderDetail) {
                OrderDetailActivity.startOrderDetail(view.getContext(), orderId);
            }
            finish();
        });

        // Hands the order to MultiplePayActivity together with the stage from the intent and the
        // currently selected HBFQ stage, then closes this screen.
        titleBar.setOnRightClickListener((v, bar) -> {
            HBFQPayMethod hbfqPayMethod = (HBFQPayMethod) payTypeLayout.findPayMethodByType(3);
            // The stage is 0 unless type 3 exists in the layout and an HBFQ option is selected.
            int hbfqStage = hbfqPayMethod != null ? (payTypeLayout.getSelectedHBFQPayInfo() != null ? payTypeLayout.getSelectedHBFQPayInfo().getStageCount() : 0) : 0;
            MultiplePayActivity.start(v.getContext(), orderId, orderCode, fqStage, hbfqStage);
            finish();
        });
        // Both views stay hidden until the order loads. onGetOrderInfoSuccess shows the right
        // button when isManyPay() is true and the paid group when something has already been paid.
        titleBar.setRightVisibility(View.GONE);
        payGroup.setVisibility(View.GONE);

        // Attached here and detached in onDestroy. All month-pay callbacks below come through it.
        monthPayPresenter = new MonthPayPresenter();
        monthPayPresenter.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy, so the month-pay presenter stops reporting to this
        // finished activity.
        monthPayPresenter.onDetach();
    }

    /**
     * Shared fallback for every month-pay failure that can be retried. Its right button asks for a
     * new sign, which leads back into onGetMonthSign.
     */
    private void showReauthorizeDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.order_hbyyf_tips2));
        dialog.setRightText("\u91cd\u65b0\u6388\u6743");
        dialog.setRightListener((dialog1, which) -> {
            monthPayPresenter.getMonthPaySing(ServiceFactory.getAccountService().getHqToken(), orderId, categoryIds);
        });
        dialog.setLeftText("\u53d6\u6d88");
        dialog.setLeftListener((dialog1, which) -> dialog1.dismiss());
        dialog.show();
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }

    @Override
    public boolean isActive() {
        // Reports the view as usable until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void onShowProgressDialog() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        YLog.error(this, "onError: ", throwable);
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfo orderInfo) {
        // An order in state 200 skips the pay screen: it opens the success screen with the order's
        // total and closes.
        if (orderInfo.orderInfo.state == 200) {
            EnrollSuccessActivity.startWithPayInfo(this, orderInfo.orderInfo.money, orderId, orderCode);
            finish();
            return;
        }

        // toArray fills the array of the same size, so categoryIds ends up with exactly the list's
        // ids in order.
        if (orderInfo.orderInfo.catgIdList != null) {
            categoryIds = new Integer[orderInfo.orderInfo.catgIdList.size()];
            categoryIds = orderInfo.orderInfo.catgIdList.toArray(categoryIds);
        }

        // The study card is offered only when leftBalPayed is positive and the order allows
        // study-card payment.
        if (orderInfo.leftBalPayed > 0 && orderInfo.orderInfo.canUseStudyCardPay()) {
            studyCardAvailable = true;
        }

        goodsNameView.setText(orderInfo.orderInfo.name);

        // 待支付总金额
        payPrice = orderInfo.orderInfo.noPayed;

        // Always shows two decimals and never a grouping separator, so 5 becomes "5.00" and 1234.5
        // becomes "1234.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        priceView.setText("¥" + df.format(orderInfo.orderInfo.money));
        unpaidView.setText("¥" + df.format(orderInfo.orderInfo.noPayed));
        payedView.setText("¥" + df.format(orderInfo.orderInfo.payed));

        titleBar.setRightVisibility(orderInfo.isManyPay() ? View.VISIBLE : View.GONE);
        // Example: a total of 100, with 30 paid and 70 unpaid, shows the paid row. An order with
        // nothing paid keeps it hidden.
        payGroup.setVisibility(orderInfo.orderInfo.payed > 0 ? View.VISIBLE : View.GONE);

        // Requests the pay methods for the unpaid amount. The result arrives in
        // onGetPayMethodDetailInfo.
        payPresenter.getPayModel(ServiceFactory.getAccountService().getHqToken(),
                orderInfo.orderInfo.noPayed,
                6, orderCode);
    }

    @Override
    public void onGetOrderInfoFailure(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showToast(this, throwable.getMessage());
    }

    @Override
    public void onOrderNoNeedPay() {
        // Uses payPrice as it stands, which is the intent's price if the order has not loaded yet.
        EnrollSuccessActivity.startWithPayInfo(this, payPrice, orderId, orderCode);
        finish();
    }

    @Override
    public void onGetPayUrlSuccess(PayUrlRes.PayUrlBean payUrlBean) {
        String payUrl = payUrlBean.payUrl;
        // Only URLs with the edu24app scheme are handled. The URI host must match what the
        // selected channel expects, and any mismatch does nothing without a message.
        if (!TextUtils.isEmpty(payUrl) && payUrl.startsWith("edu24app")) {
            Uri uri = Uri.parse(payUrl);
            String host = uri.getHost();
            // When the response has no merchant, a fixed merchant string is passed instead.
            if (TextUtils.equals(payType, "Jd")) {
                if (TextUtils.equals(host, "jdPay")) {
                    StatAgent.track(getApplicationContext(), "Order_PayJD");
                    payWithJdPay(uri.getQueryParameter("orderId"), uri.getQueryParameter("signData"), TextUtils.isEmpty(payUrlBean.getMerchant()) ? "JD_MERCHANT_ID_PLACEHOLDER" : payUrlBean.getMerchant());
                }
            } else if (TextUtils.equals(payType, "Zfb") || TextUtils.equals(payType, "HbFq") || TextUtils.equals(payType, "Hbyyf")) {
                if (TextUtils.equals(host, "aliPay")) {
                    StatAgent.track(getApplicationContext(), "Pay_Alipay");
                    doAlipay(uri.getQuery());
                }
            } else if (TextUtils.equals(payType, "Weixin")) {
                if (TextUtils.equals(host, "wechatPay")) {
                    StatAgent.track(getApplicationContext(), "Pay_Wechat");
                    WXPayReq req = new WXPayReq();
                    req.appid = uri.getQueryParameter("appId");
                    req.noncestr = uri.getQueryParameter("nonceStr");
                    req.packageValue = uri.getQueryParameter("package");
                    req.partnerid = uri.getQueryParameter("partnerId");
                    req.prepayid = uri.getQueryParameter("prepayId");
                    req.timestamp = uri.getQueryParameter("timeStamp");
                    req.sign = uri.getQueryParameter("sign");
                    payWithWeChat(req);
                }
            } else if (TextUtils.equals(payType, "lepay")) { // 分期乐支付
                if (TextUtils.equals(host, "fqlPay")) {
                    // The attach parameter carries JSON. An empty value ends the call, and a parse
                    // error is only printed, so no payment starts in either case.
                    String attach = uri.getQueryParameter("attach");
                    if (TextUtils.isEmpty(attach)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(attach);
                        payWithFql(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onGetPayUrlFailure(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showToast(this, throwable.getMessage());
    }

    @Override
    protected void handlePaySuccess(String payType) {
        // super runs first, then tracking, then the success screen with the current payPrice.
        super.handlePaySuccess(payType);
        StatAgent.track(getApplicationContext(), "Count_Pay_success");
        EnrollSuccessActivity.startWithPayInfo(this, payPrice, orderId, orderCode);
        finish();
    }

    @Override
    public void onGetPayMethodDetailInfo(PayModel payModel) {
        List<PayMethodInfo> payMethodInfoList;
        // When the model has no list, the list from buildPayMethodList is used instead.
        if (payModel.getPayMethodInfoList() != null) {
            payMethodInfoList = payModel.getPayMethodInfoList();
        } else {
            payMethodInfoList = buildPayMethodList();
        }
        List<PayMethod> payMethodList = new ArrayList<>(payMethodInfoList.size());
        // Maps each entry to a PayMethod by channel id and keeps the server's order. Unknown ids,
        // an unavailable study card and a failed HBFQ load all give null and are dropped.
        for (int i = 0, len = payMethodInfoList.size(); i < len; i++) {
            PayMethodInfo payMethodInfo = payMethodInfoList.get(i);
            PayMethod payMethod = null;
            if (payMethodInfo.getChId().equals("Zfb")) {
                if (TextUtils.isEmpty(payMethodInfo.getHbType())) {
                    if (TextUtils.isEmpty(payMethodInfo.getInfo())) {
                        payMethod = payTypeLayout.getAliPlay();
                    } else {
                        payMethod = payTypeLayout.createAliPay(payMethodInfo.getInfo());
                    }
                } else if (payMethodInfo.getHbType().equals("normal")) {
                    if (payModel.getHbfqRes().isSuccessful()) {
                        payMethod = payTypeLayout.createHBFQPayFromInfo(payModel.getHbfqPayInfo(), fqStage, payModel.getHbfqRes().getData().getPayInfoList());
                    } else {
                        // 在线支付加载花呗分期失败
                        YLog.warn(this, "onGetHbfqMoneyDescFailure: ", payModel.getHbfqRes().getMessage());
                    }
                } else if (payMethodInfo.getHbType().equals("month")) {
                    // When the model has no month-pay text, the string is filled with a tenth of
                    // the price and the rest. Example: a payPrice of 100 gives 10 and 90, with 9
                    // filled in twice.
                    double payPriceResult = payPrice / 10d;
                    String result = payModel.getHbMonthPayRes() != null ? payModel.getHbMonthPayRes().getResult() : getString(R.string.order_hbyyf_tips,
                            payPriceResult,
                            payPrice - payPriceResult,
                            9,
                            payPriceResult,
                            9
                    );
                    payMethod = payTypeLayout.createHBMonthPay(result);
                }
            } else if (payMethodInfo.getChId().equals("Jd")) {
                // When the IOU data loads, the description uses freeInfo and the text built from
                // it. Otherwise it falls back to info and the default tips.
                if (payModel.getJdIOURes().isSuccessful()) {
                    JdIOURes.JdIOUData data = payModel.getJdIOURes().getData();
                    // The discount is rounded down to an int, so 8.7 shows as 8.
                    String descText = getString(R.string.order_jdiou_activity_description, data.getMaxPeriod(), (int) Math.floor(data.getDiscount()));
                    payMethod = payTypeLayout.createJDPay(payMethodInfo.getFreeInfo(), descText);
                } else {
                    YLog.warn(this, "onGetJdIOUFailure: ", payModel.getJdIOURes().getMessage());
                    payMethod = payTypeLayout.createJDPay(payMethodInfo.getInfo(), getResources().getString(R.string.order_jd_tips));
                }
            } else if (payMethodInfo.getChId().equals("Weixin")) {
                payMethod = payTypeLayout.getWXPay();
            } else if (payMethodInfo.getChId().equals("Studycard") && studyCardAvailable) {
                payMethod = payTypeLayout.getStudyCardPay();
            } else if (payMethodInfo.getChId().equals("lepay")) {
                payMethod = payTypeLayout.getFQLPay();
            }

            if (payMethod != null) {
                payMethodList.add(payMethod);
            }
        }

        // Passes 3, the type the title bar casts to HBFQPayMethod, only when the intent carried a
        // positive stage.
        payTypeLayout.setPayMethods(payMethodList, fqStage > 0 ? 3 : -1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key, and only when jumpToOrderDetail is set. Every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && jumpToOrderDetail) {
            OrderDetailActivity.startOrderDetail(this, orderId);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Convenience overload: jumpToOrderDetail defaults to false and fqStage to -1.
     */
    public static void start(Context context, long orderId, String orderCode, double payPrice) {
        start(context, orderId, orderCode, false, payPrice);
    }

    public static void start(Context context, long orderId, String orderCode, boolean jumpToOrderDetail, double payPrice) {
        start(context, orderId, orderCode, jumpToOrderDetail, payPrice, -1);
    }

    public static void start(Context context, long orderId, String orderCode, boolean jumpToOrderDetail, double payPrice, int fqStage) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        intent.putExtra("extra_jump_order_detail", jumpToOrderDetail);
        intent.putExtra("extra_pay_price", payPrice);
        // A negative stage adds no extra, so onCreate reads its default of -1. A stage of 0 is
        // stored, but it does not preselect type 3 because only positive stages do.
        if (fqStage >= 0) {
            intent.putExtra("extra_fq_stage", fqStage);
        }
        context.startActivity(intent);
    }

    @Override
    public void onGetMonthPayAuthorizationResult(HBMiniProAuthorResult hbMiniProAuthorResult) {
        // If authorization already exists, the next step is the usability check for payPrice with
        // 10 stages. Otherwise a dialog offers to request a sign.
        if (hbMiniProAuthorResult.getResult()) {
            monthPayPresenter.getMonthPayCanUse(ServiceFactory.getAccountService().getHqToken(), orderId, categoryIds, payPrice, 10);
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.order_hbyyf_tips1));
            dialog.setRightText("\u53bb\u6388\u6743");
            // Requests a sign, which continues in onGetMonthSign.
            dialog.setRightListener((dialog1, which) -> {
                monthPayPresenter.getMonthPaySing(ServiceFactory.getAccountService().getHqToken(), orderId, categoryIds);
            });
            dialog.setLeftText("\u53d6\u6d88");
            dialog.setLeftListener((dialog1, which) -> dialog1.dismiss());
            dialog.show();
        }
    }

    @Override
    public void onGetMonthPayAuthorizationResultError() {
        ToastUtil.showToast(this, "\u83b7\u53d6\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onGetMonthSign(HBMiniProSign hbMiniProSign) {
        // A non-empty sign starts the Alipay AuthTask. An empty sign goes straight to the
        // reauthorize dialog.
        if (!TextUtils.isEmpty(hbMiniProSign.getSign())) {
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask alliPlayAuthTask = new AuthTask(PayActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = alliPlayAuthTask.authV2(hbMiniProSign.getSign(), true);

                    AuthResult authResult = new AuthResult(result, true);
                    // Only this exact pair of status and code counts as success, and it sends the
                    // auth code to the server. Any other result asks the user to authorize again.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        monthPayPresenter.authorizeAliPay(ServiceFactory.getAccountService().getHqToken(), categoryIds, authResult.getAuthCode());
                    } else {
                        // This runs on the worker thread, so the dialog is posted to the UI thread
                        // through a view.
                        goodsNameView.post(new Runnable() {
                            @Override
                            public void run() {
                                showReauthorizeDialog();
                            }
                        });
                    }
                }
            };
            // authV2 blocks until the user finishes, so the task runs on a new thread rather than
            // the UI thread.
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } else {
            showReauthorizeDialog();
        }
    }

    @Override
    public void onGetMonthSignError() {
        showReauthorizeDialog();
    }

    @Override
    public void onAuthorizeAliPayResult(HBMiniProAuthorResult hbMiniProAuthorResult) {
        // After the server accepts the auth code, the flow rejoins the same usability check that
        // onGetMonthPayAuthorizationResult uses.
        if (hbMiniProAuthorResult.getResult()) {
            monthPayPresenter.getMonthPayCanUse(ServiceFactory.getAccountService().getHqToken(), orderId, categoryIds, payPrice, 10);
        } else {
            showReauthorizeDialog();
        }
    }

    @Override
    public void onAuthorizeAliPayError() {
        ToastUtil.showToast(this, "\u652f\u4ed8\u5b9d\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onGetMonthPayUseResult(HBMonthPayInfo hbMonthPayInfo) {
        if (hbMonthPayInfo.isResult()) {
            // Records the passed check, then requests the month-pay URL with the same 10 and
            // "month" arguments the pay button uses.
            monthPayEnabled = true;
            payPresenter.getPayUrl(ServiceFactory.getAccountService().getHqToken(), orderId, payType, payPrice, OrderConfig.getInstance().getAppId(), orderCode, 10, "month");
        } else {
            ToastUtil.showToast(this, "\u65e0\u4f7f\u7528\u6708\u6708\u4ed8\u6743\u9650\u6216\u652f\u4ed8\u91d1\u989d\u8d85\u8fc7\u82b1\u5457\u989d\u5ea6");
        }
    }

    @Override
    public void onGetMonthPayUseResultError() {
        ToastUtil.showToast(this, "\u83b7\u53d6\u82b1\u5457\u6708\u6708\u4ed8\u4f7f\u7528\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }
}
