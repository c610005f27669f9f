/*
 * Loads an order by its code, shows its price, paid and unpaid sums, then loads the ways to pay
 * the unpaid sum and lets the buyer pick one and type an amount. Control runs as a chain of
 * presenter callbacks. onCreate asks for the order, and onGetOrderInfoSuccess stores unpaid and
 * asks for the pay methods. onGetPayMethodDetailInfo fills the list, and the pay button asks for a
 * pay URL. onGetPayUrlSuccess hands that URL to the matching payment routine of BasePayActivity.
 * payType, unpaid and payAmount carry state across these steps, and handlePaySuccess compares the
 * paid part with unpaid to choose the next screen.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.entity.PayMethodInfo;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.BasePayActivity;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;
import com.zaltenex.newclass.order.model.PayModel;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.order.presenter.PayContract;
import com.zaltenex.newclass.order.presenter.PayPresenter;
import com.zaltenex.newclass.order.widget.PayTypeLayout;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order that may be paid in several parts: the buyer types the amount to pay now (at
 * most the unpaid rest) and picks a way to pay it. The pay screen opens this one from its title
 * bar when the order allows it. Once the whole order is paid the enroll success screen follows;
 * after a part, the pay screen opens again for the rest.
 */
public class MultiplePayActivity extends BasePayActivity implements PayContract.View {

    /**
     * Money text with at least one integer digit and exactly two decimals: 5 shows as "5.00",
     * 1999.5 as "1999.50".
     */
    private static final DecimalFormat MONEY = new DecimalFormat("##0.00");

    /**
     * Kept for the life of the screen; stop() in onDestroy cancels the requests it still has
     * pending.
     */
    private PayPresenter payPresenter;
    private long orderId;
    private String orderCode;
    private int fqStage;
    private int hbfqStage;
    /**
     * Channel code of the chosen way, one of "Weixin", "Zfb", "HbFq", "Jd", "Studycard", "lepay"
     * or "Hbyyf". It is null until one is picked, is sent as is with the pay URL request, and is
     * later matched against the URL's host.
     */
    private String payType;
    /**
     * Unpaid rest taken from the order info; it is 0 until that answer arrives, so pay() rejects
     * every amount before then.
     */
    private double unpaid;
    /**
     * Amount of the last accepted pay request, read in handlePaySuccess to tell a full payment
     * from a part.
     */
    private double payAmount;

    private TextView goodsNameView;
    private TextView priceView;
    private TextView payedView;
    private TextView unpaidView;
    private EditText payMoneyView;
    private View jdTipsView;
    private PayTypeLayout payTypeLayout;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, long orderId, String orderCode, int fqStage, int hbfqStage) {
        Intent intent = new Intent(context, MultiplePayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        intent.putExtra("extra_fq_stage", fqStage);
        intent.putExtra("extra_hbfq_stage", hbfqStage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_multiple_pay);
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        orderCode = getIntent().getStringExtra("extra_order_code");
        // -1 when absent; only a positive value changes the second argument given to
        // setPayMethods, from -1 to 3.
        fqStage = getIntent().getIntExtra("extra_fq_stage", -1);
        // Stage handed to the Huabei row when it is built; 0 when absent.
        hbfqStage = getIntent().getIntExtra("extra_hbfq_stage", 0);

        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_price);
        payedView = findViewById(R.id.tv_payed);
        unpaidView = findViewById(R.id.tv_nopay);
        payMoneyView = findViewById(R.id.et_pay_money);
        jdTipsView = findViewById(R.id.jdpay_tips);
        payTypeLayout = findViewById(R.id.pay_type_layout);
        // JD tips stay hidden until JD is chosen; selectPayType toggles them afterwards.
        jdTipsView.setVisibility(View.GONE);
        ((TitleBar) findViewById(R.id.title_bar)).setOnLeftClickListener((view, bar) -> finish());

        // Each choice only records its channel code; nothing is sent to the server until the pay
        // button is pressed.
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.OnPayTypeSelectedListener() {
            @Override
            public void onWeChatPaySelected() {
                selectPayType("Weixin");
            }

            @Override
            public void onAliPaySelected() {
                selectPayType("Zfb");
            }

            @Override
            public void onHBFQPaySelected() {
                selectPayType("HbFq");
            }

            @Override
            public void onJDPaySelected() {
                selectPayType("Jd");
            }

            @Override
            public void onStudyCardPaySelected() {
                selectPayType("Studycard");
            }

            @Override
            public void onFenQiLePaySelected() {
                selectPayType("lepay");
            }

            @Override
            public void onHBMontyPaySelected() {
                selectPayType("Hbyyf");
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(view -> pay());

        // The presenter's constructor calls back setPresenter, which this screen leaves empty
        // because it keeps the presenter in its own field.
        payPresenter = new PayPresenter(DataApiFactory.getInstance().getServerApi(), this,
                DataApiFactory.getInstance().getRetrofitKjApi(), DataApiFactory.getInstance().getOtherjApi());
        // Starts the chain: the order answer in turn triggers the pay method request.
        payPresenter.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so that no answer is delivered after the screen is gone.
        payPresenter.stop();
    }

    private void selectPayType(String type) {
        payType = type;
        // Shown for JD only; switching to any other way hides the tips again.
        jdTipsView.setVisibility(TextUtils.equals(type, "Jd") ? View.VISIBLE : View.GONE);
    }

    private void pay() {
        // A way must be chosen before the amount is checked at all.
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.showToast(this, getString(R.string.order_multiple_pay_choose_type));
            return;
        }
        double amount;
        try {
            // Blank or non-numeric text throws here and counts as 0, which the range check below
            // then rejects.
            amount = Double.parseDouble(payMoneyView.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Accepts 0 < amount <= unpaid. With 500 unpaid, 200 and 500 pass, while 0 and 600 bring
        // the toast naming 500.00.
        if (amount <= 0 || amount > unpaid) {
            ToastUtil.showToast(this, getString(R.string.order_multiple_pay_amount_range, MONEY.format(unpaid)));
            return;
        }
        payAmount = amount;
        // A stage count is sent only for Huabei stages with an option chosen, for example 6 for
        // six stages. Every other way sends 0, which the presenter turns into a 0 flag.
        int stageCount = TextUtils.equals(payType, "HbFq") && payTypeLayout.getSelectedHBFQPayInfo() != null
                ? payTypeLayout.getSelectedHBFQPayInfo().getStageCount() : 0;
        // This screen always passes a null hbType, so month pay is never requested from here.
        payPresenter.getPayUrl(ServiceFactory.getAccountService().getHqToken(), orderId, payType, amount,
                OrderConfig.getInstance().getAppId(), orderCode, stageCount, null);
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        // Turns false once finish() has been called, so the presenter drops answers meant for a
        // closing screen.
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
    public void onError(Throwable e) {
        // Reached when the combined pay method request fails; it is only logged, so the list keeps
        // whatever it showed.
        YLog.error(this, "onError: ", e);
    }

    @Override
    public void onGetOrderInfoSuccess(OrderInfo orderInfo) {
        OrderInfo.OrderInfoBean order = orderInfo.orderInfo;
        // unpaid bounds the amount in pay() and decides the next screen in handlePaySuccess.
        unpaid = order.noPayed;
        goodsNameView.setText(order.name);
        priceView.setText("¥" + MONEY.format(order.money));
        payedView.setText("¥" + MONEY.format(order.payed));
        unpaidView.setText("¥" + MONEY.format(order.noPayed));
        // The hint suggests paying the whole rest, but the field stays empty until the buyer types
        // into it.
        payMoneyView.setHint(MONEY.format(order.noPayed));
        // Pay methods are requested for the whole unpaid sum, not for the amount the buyer will
        // type.
        payPresenter.getPayModel(ServiceFactory.getAccountService().getHqToken(), order.noPayed, 6, orderCode);
    }

    @Override
    public void onGetOrderInfoFailure(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showToast(this, e.getMessage());
    }

    @Override
    public void onOrderNoNeedPay() {
        // Reached when the order request reports the order as already paid; the form is skipped
        // and the success screen opens directly.
        EnrollSuccessActivity.startWithPayInfo(this, unpaid, orderId, orderCode);
        finish();
    }

    /**
     * A part is paid with the plain ways: Alipay, Huabei's stages, WeChat, JD and FenQiLe.
     */
    @Override
    public void onGetPayMethodDetailInfo(PayModel payModel) {
        // A null server list falls back to buildPayMethodList().
        List<PayMethodInfo> infos = payModel.getPayMethodInfoList() != null
                ? payModel.getPayMethodInfoList() : buildPayMethodList();
        List<PayMethod> payMethods = new ArrayList<>();
        for (PayMethodInfo info : infos) {
            PayMethod payMethod = null;
            if ("Zfb".equals(info.getChId())) {
                // An Alipay entry without hbType is plain Alipay: either the default row or one
                // carrying the server's info text.
                if (TextUtils.isEmpty(info.getHbType())) {
                    payMethod = TextUtils.isEmpty(info.getInfo()) ? payTypeLayout.getAliPlay() : payTypeLayout.createAliPay(info.getInfo());
                } else if ("normal".equals(info.getHbType()) && payModel.getHbfqRes().isSuccessful()) {
                    payMethod = payTypeLayout.createHBFQPayFromInfo(payModel.getHbfqPayInfo(), hbfqStage,
                            payModel.getHbfqRes().getData().getPayInfoList());
                }
            } else if ("Weixin".equals(info.getChId())) {
                payMethod = payTypeLayout.getWXPay();
            } else if ("Jd".equals(info.getChId())) {
                payMethod = payTypeLayout.createJDPay(info.getInfo(), getString(R.string.order_jd_tips));
            } else if ("lepay".equals(info.getChId())) {
                payMethod = payTypeLayout.getFQLPay();
            }
            // Channels with no branch above, such as Studycard, leave payMethod null and are
            // skipped; the rows keep the server's order.
            if (payMethod != null) {
                payMethods.add(payMethod);
            }
        }
        // Passes 3 when a positive fqStage came in and -1 otherwise; for example, fqStage 6 gives
        // 3.
        payTypeLayout.setPayMethods(payMethods, fqStage > 0 ? 3 : -1);
    }

    @Override
    public void onGetPayUrlSuccess(PayUrlRes.PayUrlBean payUrlBean) {
        String payUrl = payUrlBean.payUrl;
        // Only URLs starting with edu24app are handled; anything else is ignored with no message
        // to the buyer.
        if (TextUtils.isEmpty(payUrl) || !payUrl.startsWith("edu24app")) {
            return;
        }
        Uri uri = Uri.parse(payUrl);
        String host = uri.getHost();
        // The host picks the channel and must agree with payType. Huabei stages also pay through
        // Alipay, so "HbFq" accepts the aliPay host too. A mismatch does nothing.
        if ("aliPay".equals(host) && (TextUtils.equals(payType, "Zfb") || TextUtils.equals(payType, "HbFq"))) {
            doAlipay(uri.getQuery());
        } else if ("wechatPay".equals(host) && TextUtils.equals(payType, "Weixin")) {
            // WeChat's request is built field by field from the URL's query parameters; any
            // parameter that is absent stays null.
            WXPayReq req = new WXPayReq();
            req.appid = uri.getQueryParameter("appId");
            req.noncestr = uri.getQueryParameter("nonceStr");
            req.packageValue = uri.getQueryParameter("package");
            req.partnerid = uri.getQueryParameter("partnerId");
            req.prepayid = uri.getQueryParameter("prepayId");
            req.timestamp = uri.getQueryParameter("timeStamp");
            req.sign = uri.getQueryParameter("sign");
            payWithWeChat(req);
        } else if ("jdPay".equals(host) && TextUtils.equals(payType, "Jd")) {
            // The merchant comes from the response body, not from the URL.
            payWithJdPay(uri.getQueryParameter("orderId"), uri.getQueryParameter("signData"), payUrlBean.getMerchant());
        } else if ("fqlPay".equals(host) && TextUtils.equals(payType, "lepay")) {
            // FenQiLe's parameters travel as JSON in attach; a JSON or null-pointer failure is
            // only logged and no payment starts.
            try {
                payWithFql(new JSONObject(uri.getQueryParameter("attach")));
            } catch (JSONException | NullPointerException e) {
                YLog.error(this, "fql attach: ", e);
            }
        }
    }

    @Override
    public void onGetPayUrlFailure(Throwable e) {
        YLog.error(this, e);
        ToastUtil.showToast(this, e.getMessage());
    }

    @Override
    protected void handlePaySuccess(String payType) {
        super.handlePaySuccess(payType);
        // The payment is full when the part covers the rest. With 500 unpaid, paying 500 opens the
        // success screen, while paying 200 reopens the pay screen for the remaining 300.
        if (payAmount >= unpaid) {
            EnrollSuccessActivity.startWithPayInfo(this, payAmount, orderId, orderCode);
        } else {
            PayActivity.start(this, orderId, orderCode, true, unpaid - payAmount);
        }
        // The screen closes either way, so Back does not return to an already paid form.
        finish();
    }
}
