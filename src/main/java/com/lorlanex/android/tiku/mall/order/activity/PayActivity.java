/*
 * Shows an unpaid order and lets the user pay it. onCreate reads the order id, order code and
 * detail-jump flag from the Intent built by start or startWithDetailJump, creates a PayPresenter
 * and asks it for the order info, which comes back through showOrderInfo or showOrderError. The
 * pay button sends the chosen payType to the presenter's loadPayUrl. That result arrives in
 * handlePayUrl and is routed to the JD, Alipay or WeChat launch methods of BasePayActivity, and
 * onPaySuccess then opens the enrollment success screen. payType is set only by the radio group
 * listener, so the listener must be attached before any button is checked.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrono.data.server.cart.entity.OrderInfo;
import com.velrono.data.server.cart.reponse.PayUrlRes;
import com.lorsato.utils.StringUtils;
import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BrowseActivity;
import com.lorlanex.android.tiku.common.ui.TitleBar;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

public class PayActivity extends BasePayActivity implements PayContract.View {

    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_ORDER_CODE = "extra_order_code";
    private static final String EXTRA_PAY_PRICE = "extra_pay_price";
    // 是否需要跳回到 订单详情 页面
    private static final String EXTRA_JUMP_ORDER_DETAIL = "extra_jump_order_detail";

    @BindView(R.id.rb_wechat_pay) RadioButton mWeChatPay;
    @BindView(R.id.rb_alipay) RadioButton mAlipay;
    @BindView(R.id.tv_goods_name) TextView mGoodsName;
    @BindView(R.id.tv_price) TextView mPrice;
    @BindView(R.id.rg_pay_type) RadioGroup mRadioGroup;
    @BindView(R.id.btn_pay) Button mPayBtn;

    @BindView(R.id.title_bar) TitleBar mTitleBar;
    @BindView(R.id.line_wx) View mLineWx;
    @BindView(R.id.line_zhifubao) View mLineZhifubao;

    private PayPresenter presenter;
    private String payType;
    /**
     * Stays 0 when the Intent has no order id extra, because onCreate passes this field's current
     * value as the default.
     */
    private long orderId = 0l;
    private String orderCode;
    private boolean jumpToOrderDetail = false; // 默认不需要跳转 订单详情 页面。
    /**
     * Amount still owed, filled in by showOrderInfo; it stays 0.0 until that call arrives, and
     * onPaySuccess passes it on.
     */
    private double noPayedPrice;
    private int pintuanId;

    /**
     * Opens the pay page without sending the user back to the order detail page on exit.
     */
    public static void start(Context context, long orderId, String orderCode, double payPrice) {
        startWithDetailJump(context, orderId, orderCode, false, payPrice);
    }

    /**
     * @param jumpToOrderDetail 是否需要跳回到订单详情 页面
     */
    public static void startWithDetailJump(Context context, long orderId, String orderCode, boolean jumpToOrderDetail, double price) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_CODE, orderCode);
        intent.putExtra(EXTRA_JUMP_ORDER_DETAIL, jumpToOrderDetail);
        intent.putExtra(EXTRA_PAY_PRICE, price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets density to the width in pixels divided by 375 so dp sizes follow a 375-wide design:
        // a 1080-pixel-wide screen gets 2.88, so 12dp becomes about 35 pixels. It runs before
        // super.onCreate and setContentView so the layout is inflated at this scale.
        getResources().getDisplayMetrics().density = getResources().getDisplayMetrics().widthPixels / 375f; // 以UI的宽度为准
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        String wechatText = getString(R.string.wechat_pay);
        SpannableString wechatSpan = new SpannableString(wechatText);
        // The recommend icon replaces the character at index 4, and the text from index 6 on turns
        // grey at 12dp; the string must be at least 6 characters long or setSpan throws.
        wechatSpan.setSpan(new ImageSpan(getApplicationContext(), R.mipmap.ic_recommend, DynamicDrawableSpan.ALIGN_BASELINE), 4, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        wechatSpan.setSpan(new ForegroundColorSpan(0xFF999999), 6, wechatText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        wechatSpan.setSpan(new AbsoluteSizeSpan(12, true), 6, wechatText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mWeChatPay.setText(wechatSpan);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids change payType; any other checked id keeps the previous
                // value.
                switch (checkedId) {
                    case R.id.rb_alipay:
                        payType = "Zfb";
                        break;
                    case R.id.rb_wechat_pay:
                        payType = "Weixin";
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Checking here fires the listener above, so payType starts as "Weixin" and normally
        // passes the empty check in the click handler.
        mWeChatPay.setChecked(true);
        mPayBtn.setOnClickListener(v -> {
            // Stops the request while payType is still null, for example if no radio button ever
            // became checked.
            if (TextUtils.isEmpty(payType)) {
                ToastUtil.showMessage(v.getContext(), "请选择支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            StatAgent.onEvent(v.getContext(), "Order_clickImmediatelyPay");
            // This route opens a web page built from the token, order id, app version and current
            // time instead of asking the server for a pay URL.
            if (TextUtils.equals(payType, "Studycard")) { // 学习卡支付，弹出H5页面
                StatAgent.onEvent(v.getContext(), "Order_PayXuexika");
                String url = getString(R.string.study_card_pay_url, UserHelper.getAuthorization(), orderId, Manifest.getVersionName(getApplicationContext()), System.currentTimeMillis());
                BrowseActivity.startBrowse(v.getContext(), url);
            } else {
                // The answer comes back through handlePayUrl on success or showPayUrlError on
                // failure.
                presenter.loadPayUrl(UserHelper.getAuthorization(), orderId, payType, Constants.PAY_SOURCE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The extras are read after the listeners are set up; orderId falls back to its field
        // default of 0.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, orderId);
        orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
        jumpToOrderDetail = getIntent().getBooleanExtra(EXTRA_JUMP_ORDER_DETAIL, false);

        presenter = new PayPresenter(DataApiFactory.getInstance().getCartApi(), this);
        // The order is looked up by orderCode, not by orderId.
        presenter.loadOrderInfo(UserHelper.getAuthorization(), orderCode);
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                // Same rule as the back key in onKeyDown: with the flag set, the order detail page
                // opens before this page closes.
                if (jumpToOrderDetail) {
                    OrderDetailActivity.start(v.getContext(), orderId);
                }
                finish();
            }
        });

        // Hides WeChat for this channel and checks Alipay instead, so payType becomes "Zfb".
        if (isDaoyouChannel()) {
            mWeChatPay.setVisibility(View.GONE);
            mLineWx.setVisibility(View.GONE);
            mAlipay.setChecked(true);
        }

    }

    /**
     * 导游渠道屏蔽微信支付
     */
    private boolean isDaoyouChannel() {
        String daoyouChannel = "tk_daoyou";
        // Calling equals on the literal means a null app code gives false, which keeps WeChat
        // visible.
        if (daoyouChannel.equals(Manifest.getAppCode(this))) return true;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the flag set, back opens the order detail page and consumes the key; otherwise the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && jumpToOrderDetail) {
            OrderDetailActivity.start(this, orderId);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {
        // 已在Presenter中调用
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        // State 200 sends the user straight to the success screen and skips filling in the name
        // and price.
        if (orderInfo.orderInfo.state == 200) { //表示已经支付过了
            EnrollSuccessActivity.start(this);
            this.finish();
            return;
        }

        mGoodsName.setText(orderInfo.orderInfo.name);
        noPayedPrice = orderInfo.orderInfo.noPayed;
        // The owed amount is shown after a yen sign, formatted by StringUtils.formatPrice.
        mPrice.setText("¥" + StringUtils.formatPrice(noPayedPrice));

        // 获取拼团信息
        pintuanId = orderInfo.getPintuanId();
    }

    @Override
    public void showOrderError(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void navigateToEnrollSuccess() {
        EnrollSuccessActivity.start(this);
        finish();
    }

    @Override
    public void handlePayUrl(PayUrlRes.PayUrlBean data) {
        String payUrl = data.payUrl;
        if (!TextUtils.isEmpty(payUrl) && payUrl.startsWith("edu24app")) { //edu24app://aliPay?xxxxx
            Uri uri = Uri.parse(payUrl);
            String host = uri.getHost();
            // For "Jd", the orderId and signData query parameters are handed to onPayStatus.
            if (TextUtils.equals(payType, "Jd")) {
                if (TextUtils.equals(host, "jdPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Order_PayJD");
                    onPayStatus(uri.getQueryParameter("orderId"), uri.getQueryParameter("signData"));
                }
            } else if (TextUtils.equals(payType, "Zfb")) {
                if (TextUtils.equals(host, "aliPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Pay_Alipay");
                    // The whole query string is passed unchanged to the Alipay launcher.
                    startAlipayPay(uri.getQuery()); //查询field
                }
            } else {
                if (TextUtils.equals(host, "wechatPay")) {
                    StatAgent.onEvent(getApplicationContext(), "Pay_Wechat");
                    // Each request field is copied from the query parameter with the matching
                    // camel-case name; a missing parameter leaves that field null.
                    WXPayReq wxPayReq = new WXPayReq();
                    wxPayReq.appid = uri.getQueryParameter("appId");
                    wxPayReq.noncestr = uri.getQueryParameter("nonceStr");
                    wxPayReq.packageValue = uri.getQueryParameter("package");
                    wxPayReq.partnerid = uri.getQueryParameter("partnerId");
                    wxPayReq.prepayid = uri.getQueryParameter("prepayId");
                    wxPayReq.timestamp = uri.getQueryParameter("timeStamp");
                    wxPayReq.sign = uri.getQueryParameter("sign");
                    startWxPay(wxPayReq);
                }
            }
        }
    }

    @Override
    public void showPayUrlError(Throwable throwable) {
        YLog.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void showProgress() {
        ProgressDialogUtil.showDialog(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialogUtil.dismissDialog();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each callback, so a finishing page is not updated.
        return !isFinishing();
    }

    @Override
    protected void onPaySuccess(String paySign) {
        StatAgent.onEvent(getApplicationContext(), "Count_Pay_success");
        super.onPaySuccess(paySign);
        EnrollSuccessActivity.startWithPayInfo(this, noPayedPrice, orderId, orderCode);
        finish();
    }

}
