/*
 * Runs the payment screen for one order: reads the order id, price, scene code and optional
 * instalment stage from the launch intent, loads the order through PayPresenter and lets the user
 * choose a pay method. The pay button sends the selected orderType string to PayPresenter.pay,
 * except study-card payment, which opens a web page, and Huabei month pay, which first goes
 * through MonthPayPresenter's authorization steps. Those steps report back through the
 * MonthPayMvpView callbacks below, and each callback triggers the next request. When the
 * order-info callback runs, it replaces totalPrice with the unpaid amount, which later pay calls
 * send. Fields such as orderType, goodsId, totalPrice and payScene come from BasePayActivity and
 * are shared by the listeners and callbacks.
 */
package com.zaltenex.newclass.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alipay.sdk.app.AuthTask;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.entity.HBMiniProAuthorResult;
import com.velrono.data.server.order.entity.HBMiniProSign;
import com.velrono.data.server.order.entity.HBMonthPayInfo;
import com.zaltenex.newclass.pay.PayConfig;
import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.base.BasePayActivity;
import com.zaltenex.newclass.pay.entity.AuthResult;
import com.zaltenex.newclass.pay.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.pay.presenter.MonthPayContract;
import com.zaltenex.newclass.pay.presenter.MonthPayPresenter;
import com.zaltenex.newclass.pay.presenter.PayContract;
import com.zaltenex.newclass.pay.presenter.PayPresenter;
import com.zaltenex.newclass.pay.widget.PayTypeLayout;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.Utils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayActivity extends BasePayActivity implements MonthPayContract.MonthPayMvpView {

    private final static String TAG = "PayActivity";

    TextView tvGoodsName;
    TextView tvPrice;
    Button btnPay;
    TitleBar titleBar;
    View jdpayTips;

    /**
     * Set from the intent; when true, leaving by the title back button or the hardware back key
     * opens the order detail page first.
     */
    private boolean jumpOrderDetail;


    TextView tvPayed;
    TextView tvNoPay;

    Group payGroup;

    /**
     * Created only when PayConfig enables month pay, so it may stay null; every use below checks
     * for null and does nothing in that case.
     */
    private MonthPayContract.Presenter  monthPayPresenter;

    /**
     * Set true only in onMonthPayInfoLoaded when the month-pay info result succeeds; the pay
     * button's authorized branch checks it before paying.
     */
    private boolean monthPayResult = false;

    private boolean monthPayAuthorized = false;
    /**
     * Filled from the loaded order's category id list; it stays null until then, or if that list
     * is null, and is passed to the month-pay calls as it is.
     */
    private  Integer[] catgIds;

    /**
     * Shared by several month-pay failure paths; the right button asks for a new auth sign, whose
     * result arrives in onAuthSignLoaded.
     */
    private void showReauthDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.order_hbyyf_tips2));
        dialog.setRightButtonText("重新授权");
        dialog.setRightButtonClickListener((d, which) -> {
            if(monthPayPresenter != null) {
                monthPayPresenter.getAuthSign(ServiceFactory.getAccountService().getToken(), goodsId, catgIds);
            }
        });
        dialog.setLeftButtonText("取消");
        dialog.setLeftButtonClickListener((d, which) -> {
            d.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onMonthPayAuthInvalid() {
        showReauthDialog();
    }

    @Override
    public void onAlipayAuthFailed() {
        ToastUtil.showMessage(PayActivity.this, "支付宝授权失败，请重试");
    }

    @Override
    public void onAlipayAuthInfoFailed() {
        ToastUtil.showMessage(PayActivity.this, "获取支付宝授权失败，请重试");
    }

    /**
     * Reports the view as usable until finishing has begun.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Scales density so the screen width always equals 375 dp; for example, a 1080 px wide
        // screen gets density 2.88. It is done before super.onCreate and setContentView so that
        // the layout is inflated with the new value.
        float targetDensity = getResources().getDisplayMetrics().widthPixels / 375f;
        getResources().getDisplayMetrics().density =targetDensity;

        super.onCreate(savedInstanceState);
        // Stays -1 when the launcher passed no stage, because startPayWithStage only adds the
        // extra for stages of zero or more.
        hbPeriod = getIntent().getIntExtra("extra_fq_stage", -1);
        setContentView(R.layout.order_activity_pay);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvPrice = findViewById(R.id.tv_price);
        btnPay = findViewById(R.id.btn_pay);
        titleBar = findViewById(R.id.title_bar);
        jdpayTips = findViewById(R.id.jdpay_tips);
        payTypeLayout = findViewById(R.id.pay_type_layout);

        tvPayed = findViewById(R.id.tv_payed);
        tvNoPay = findViewById(R.id.tv_nopay);
        payGroup = findViewById(R.id.g_pay);

        huabeiEnabled = true;
        // The JD tips view is hidden at the start and shown only while JD pay is selected.
        jdpayTips.setVisibility(View.GONE);

        // Each callback records the orderType string that the pay button's click handler branches
        // on; only the JD choice shows the tips view.
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onJdPaySelected() {
                orderType = "Jd";
                jdpayTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAliPaySelected() {
                orderType = "Zfb";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onHbfqPaySelected() {
                orderType = "HbFq";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onStudyCardPaySelected() {
                orderType = "Studycard";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onWxPaySelected() {
                orderType = "Weixin";
                jdpayTips.setVisibility(View.GONE);
            }
            @Override
            public void onYinLianPaySelected() {
                // 银联支付
                orderType = "yinlian";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onHbMonthPaySelected() {
                orderType = "Hbyyf";
                jdpayTips.setVisibility(View.GONE);
            }

            @Override
            public void onHbxxPaySelected() {
                orderType = "Hbxx";
                jdpayTips.setVisibility(View.GONE);
            }
        });
        // These ids fill the pay method list in this order. Id 3 is also the one the title bar's
        // right button looks up as the HBFQ method.
        List<Integer> payTypeIds = new ArrayList<Integer>();
        payTypeIds.add(2);
        payTypeIds.add(1);
        payTypeIds.add(9);
        payTypeIds.add(3);

        // A positive stage from the intent preselects the Huabei instalment method (id 3),
        // otherwise -1 is passed.
        int selectablePeriod = -1;
        if (hbPeriod > 0) {
            selectablePeriod = 3;
        }

        // Id 4 is offered only when PayConfig enables it.
        if(PayConfig.getConfig().isHbxxEnabled()) {
            payTypeIds.add(4);
        }

        payTypeLayout.setPayMethodIdList(payTypeIds,selectablePeriod);
        btnPay.setOnClickListener(v -> {
            StatAgent.onEvent(v.getContext(),"Order_clickImmediatelyPay");
            // Reads the field into a local once, so every check in this click uses the same value.
            String finalOrderType = orderType;
            // Each early return still calls trackViewOnClick, like the normal path at the end of
            // the handler.
            if(TextUtils.isEmpty(finalOrderType)){
                ToastUtil.showMessage(v.getContext(), "请选择支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // hbfqNormalOk is inherited; while it is false, HbFq is refused here before any
            // request is made.
            if(TextUtils.equals("HbFq",finalOrderType) && !hbfqNormalOk) {

                ToastUtil.showMessage(v.getContext(), "目前金额不支持花呗支付，请更换支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Clears the ids of any earlier attempt before a new payment starts.
            appOrderId = "";
            tradeNo = "";

            if(TextUtils.equals(finalOrderType, "Studycard")){
                StatAgent.onEvent(v.getContext(),"Order_PayXuexika");
                String token = ServiceFactory.getAccountService().getToken();
                String url = getString(R.string.order_study_card_pay_url , token ,goodsId, Utils.getVersionName(getApplicationContext()),System.currentTimeMillis());
                AppRouter.openWebPage(v.getContext(), url);
            }else if(finalOrderType.equals("Hbyyf")) {
                //花呗月月付支付
                if(!monthPayAuthorized) {
                        if(monthPayPresenter != null) {

                            monthPayPresenter.queryAuthorization(ServiceFactory.getAccountService().getToken(),goodsId, catgIds);

                        }
                }else {
                    if(monthPayResult) {
                        // This branch passes a null commId, whereas onMonthPayInfoLoaded sends
                        // PayConfig's commId for the same Hbyyf payment.
                        presenter.pay(ServiceFactory.getAccountService().getToken(), goodsId, finalOrderType, totalPrice, null,  payScene, 10, "month");
                    }else {
                        ToastUtil.showMessage(PayActivity.this, "支付宝授权失败，无法使用月月付进行支付");
                    }
                }
            } else if(finalOrderType.equals("Hbxx")) {
                //花呗先享支付
                presenter.pay(ServiceFactory.getAccountService().getToken(), goodsId, finalOrderType, totalPrice, null, payScene, 10, "huabeixianxiang");
            } else {
                String commId = null;
                // Only WeChat pay sends a commId; other methods send null.
                if(finalOrderType.equals("Weixin")){
                    commId = PayConfig.getConfig().getCommId();
                }

                // This local hides the hbPeriod field, so the stage sent comes only from the
                // currently selected HBFQ info and is 0 when nothing is selected.
                int hbPeriod = 0;
                if(payTypeLayout.getSelectedHBFQPayInfo() != null){
                    hbPeriod = payTypeLayout.getSelectedHBFQPayInfo().getStageCount();
                }
                presenter.pay(ServiceFactory.getAccountService().getToken(), goodsId, finalOrderType, totalPrice, commId,payScene, hbPeriod,null);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });


        // A missing price reads as 0, and a missing order id keeps goodsId's current value.
        // onOrderInfoLoaded later replaces totalPrice with the order's unpaid amount.
        totalPrice = getIntent().getDoubleExtra("extra_pay_price", 0);
        goodsId = getIntent().getLongExtra("extra_order_id", goodsId);
        payScene = getIntent().getStringExtra("extra_order_code");
        jumpOrderDetail = getIntent().getBooleanExtra("extra_jump_order_detail", false);
        // setPresenter is empty, so this is where the pay presenter is set.
        presenter = new PayPresenter(DataApiFactory.getInstance().getOrderApi(),
                this,
                DataApiFactory.getInstance().getCommonApi(),
                DataApiFactory.getInstance().getPaymentApi());

        // The result arrives in onOrderInfoLoaded, which in turn asks for the HBFQ pay info.
        presenter.loadOrderInfo(ServiceFactory.getAccountService().getToken(), payScene);
        titleBar.setOnLeftClickListener((v, s) -> {
            if(jumpOrderDetail) {
                AppRouter.startOrderDetail(v.getContext(), goodsId);
            }
            finish();
        });
        // Opens the split-payment screen with the stage from the intent and the stage now selected
        // in the HBFQ method (0 when it has none), then closes this screen.
        titleBar.setOnRightClickListener((v, s) -> {
            HBFQPayMethod hbfqPayMethod = (HBFQPayMethod) payTypeLayout.findMethod(3);
            int selectPeriod = 0;
            if(hbfqPayMethod != null){
                if(hbfqPayMethod.getSelectedPayInfo() != null){
                    selectPeriod = hbfqPayMethod.getSelectedPayInfo().getStageCount();
                }
            }
            MultiplePayActivity.start2(v.getContext(), goodsId, payScene, hbPeriod, selectPeriod);
            finish();
        });
        // Stays hidden until the loaded order reports isManyPay.
        titleBar.setRightVisibility(View.GONE);


        payGroup.setVisibility(View.GONE);

        // monthPayPresenter is attached here and detached in onDestroy.
        if(PayConfig.getConfig().isHbMonthPayEnabled()) {
            monthPayPresenter = new MonthPayPresenter();
            monthPayPresenter.onAttach(this);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(monthPayPresenter != null) {
            monthPayPresenter.onDetach();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With jumpOrderDetail set, back opens the order detail page, finishes and consumes the
        // key; otherwise the default handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(jumpOrderDetail) {
                AppRouter.startOrderDetail(this,goodsId);
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPayFailed(Throwable t) {
        super.onPayFailed(t);
    }

    @Override
    public void onHbMonthPayPermissionFailed() {
        ToastUtil.showMessage(PayActivity.this, "获取花呗月月付使用权限失败，请重试");
    }

    @Override
    protected void onPaySuccess(String res) {
        super.onPaySuccess(res);
        StatAgent.onEvent(getApplicationContext(), "Count_Pay_success");
        // Leaves for the order result with the current unpaid total and order number, then closes
        // this screen.
        routeToOrder(totalPrice, goodsId, payScene,orderNo);
        finish();
    }

    /**
     * Entry points chain down to startPayWithStage: startPay uses jump=false, and both pass stage
     * -1, which leaves the stage extra out.
     */
    public static void startPay(Context context, long orderId, String payScene, double totalPrice) {
        startPayWithDetailFlag(context, orderId, payScene, false, totalPrice);
    }

    public static void startPayWithDetailFlag(Context context, long orderId, String payScene, boolean jump, double totalPrice) {
        startPayWithStage(context, orderId, payScene, jump, totalPrice,-1);
    }

    public static void startPayWithStage(Context context, long orderId, String payScene, boolean jump, double totalPrice, int hbStage) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", payScene);
        intent.putExtra("extra_jump_order_detail", jump);
        intent.putExtra("extra_pay_price", totalPrice);
        // A stage of 0 is stored, but onCreate preselects the instalment method only for stages
        // above 0.
        if (hbStage >= 0) {
            intent.putExtra("extra_fq_stage", hbStage);
        }
        context.startActivity(intent);
    }

    @Override
    public void onMonthPayAuthorResult(HBMiniProAuthorResult result) {
        // On success, month-pay info is requested next and answered in onMonthPayInfoLoaded. On
        // failure, the user gets a dialog offering authorization, using a different message from
        // showReauthDialog.
        if(result.getResult()) {
            if(monthPayPresenter != null) {
                monthPayPresenter.getMonthPayInfo(ServiceFactory.getAccountService().getToken(), goodsId, catgIds, totalPrice, 10);
            }
        }else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.order_hbyyf_tips1));
            dialog.setRightButtonText("去授权");
            dialog.setRightButtonClickListener((d, which) -> {
                if(monthPayPresenter != null) {
                    monthPayPresenter.getAuthSign(ServiceFactory.getAccountService().getToken(), goodsId, catgIds);
                }
            });
            dialog.setLeftButtonText("取消");
            dialog.setLeftButtonClickListener((d, which) -> {
                d.dismiss();
            });
            dialog.show();
        }
    }

    @Override
    public void onOrderInfoLoaded(OrderInfo orderInfo) {

        OrderInfo.OrderInfoBean info  = orderInfo.orderInfo;

        // Per the comment below, state 200 means the order is already paid, so the screen routes
        // to the result with the order's money and name and closes without setting up payment.
        if(info.state == 200) {
            //已直接支付成功
            routeToOrder(info.money, goodsId, payScene, info.name);
            finish();
            return;
        }

        List<Integer> catgid_list = info.catgIdList;
        if(catgid_list != null) {

            // Copies the category list into the array that the month-pay calls expect.
            catgIds = new Integer[catgid_list.size()];
            catgid_list.toArray(catgIds);
        }

        // The study-card flag is set only when a balance is left and the order allows study-card
        // pay; it is never cleared here.
        if(orderInfo.leftBalPayed > 0 && orderInfo.orderInfo.canUseStudyCardPay()){
            hasStudyCard = true;
        }

        orderNo = orderInfo.orderInfo.name;
        tvGoodsName.setText(orderNo);
        // Later pay calls send the unpaid amount, not the full price shown in tvPrice.
        totalPrice = orderInfo.orderInfo.noPayed;
        // Always formats with two decimals and at least one integer digit, so 1234.5 shows as
        // ¥1234.50 and 0.5 as ¥0.50.
        DecimalFormat df = new DecimalFormat("##0.00");
        tvPrice.setText("¥" + df.format(orderInfo.orderInfo.money));
        tvNoPay.setText("¥" + df.format(orderInfo.orderInfo.noPayed));
        tvPayed.setText("¥" + df.format(orderInfo.orderInfo.payed));

        titleBar.setRightVisibility(orderInfo.isManyPay() ? View.VISIBLE : View.GONE);
        // The paid and unpaid rows appear only after part of the order has been paid.
        payGroup.setVisibility(orderInfo.orderInfo.payed > 0 ? View.VISIBLE : View.GONE);


        // Asks for HBFQ pay info on the unpaid amount, so instalment choices match what is still
        // owed.
        presenter.loadHbfqPayInfo(ServiceFactory.getAccountService().getToken(),
                orderInfo.orderInfo.noPayed, 6,payScene);

    }

    @Override
    public void onMonthPayInfoLoaded(HBMonthPayInfo result) {
        // Success records monthPayResult and pays with Hbyyf right away, so the user does not need
        // to press the button again.
        if(result.isResult()) {

            monthPayResult = true;
            presenter.pay(ServiceFactory.getAccountService().getToken(), goodsId, "Hbyyf", totalPrice, PayConfig.getConfig().getCommId(), payScene, 10, "month");
        }else {
            ToastUtil.showMessage(PayActivity.this, "无使用月月付权限或支付金额超过花呗额度");
        }
    }

    @Override
    public void onAuthSignLoaded(HBMiniProSign result) {
        // An empty sign skips the Alipay call and goes straight to the reauthorization dialog.
        if(!TextUtils.isEmpty(result.getSign())) {
            // authV2 blocks while Alipay's authorization runs, so it runs on a new thread instead
            // of the UI thread.
            Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(PayActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> map = authTask.authV2(result.getSign(), true);
                    AuthResult authResult = new AuthResult(map, true);
                    // Both the status and the code must match these values; any other result
                    // counts as failure.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 授权成功，提交授权码
                        if(monthPayPresenter != null) {
                            // Runs on the background thread, passing the auth code to the
                            // month-pay presenter.
                            monthPayPresenter.authorize(ServiceFactory.getAccountService().getToken(), catgIds, authResult.getAuthCode());
                        }
                    } else {
                        // Posting through a view moves the dialog onto the UI thread, because
                        // dialogs cannot be shown from the auth thread.
                        tvGoodsName.post(new Runnable() {
                            @Override
                            public void run() {
                                showReauthDialog();
                            }
                        });

                    }
                }
            };


            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }else {
            showReauthDialog();
        }

    }

    @Override
    public void onMonthPayAuthorResultSimple(HBMiniProAuthorResult result) {
        // Same success path as onMonthPayAuthorResult, but a failed result goes straight to the
        // reauthorization dialog.
        if(result.getResult()) {
            if(monthPayPresenter != null) {
                monthPayPresenter.getMonthPayInfo(ServiceFactory.getAccountService().getToken(), goodsId, catgIds, totalPrice, 10);
            }
        }else {
            showReauthDialog();
        }
    }

    /**
     * Left empty because onCreate builds the PayPresenter itself and stores it in presenter.
     */
    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }
}
