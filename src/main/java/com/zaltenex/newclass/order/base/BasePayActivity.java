/*
 * Base activity that starts payments through several SDKs and sends each success to
 * handlePaySuccess, which only logs here. FqlPaySDK reports through its callback. PayTask runs on
 * a background thread and posts its result string to a UIHandler that ends in handleUiMessage.
 * JDPayAuthor returns through onActivityResult, and WeChat and study-card success arrive as
 * EventBus LogicMessages in onEventMainThread. Cancel and failure outcomes only show a toast.
 * EventBus registration and the handler are set up in onCreate, so the pay methods need it to have
 * run.
 */
package com.zaltenex.newclass.order.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velrono.data.server.order.entity.PayMethodInfo;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.fenqile.core.FqlPaySDK;
import com.fenqile.core.PayCallback;
import com.fenqile.core.PayRequest;
import com.fenqile.core.PayResult;
import com.lorlanex.android.platform.pay.WXPay;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.jdpaysdk.author.JDPayAuthor;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付基类
 */

public class BasePayActivity extends OrderBaseActivity {

    /**
     * The what value of the Message that doAlipay's thread posts; handleUiMessage matches on it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 用于处理UI事件的handler
     */
    private UIHandler uiHandler;

    /**
     * 分期乐支付
     */
    protected void payWithFql(JSONObject attach) {
        // The attach JSON is forwarded as the request's attachment; no other request fields are
        // set.
        PayRequest request = new PayRequest()
                .setAttach(attach);
        FqlPaySDK.doFqlPay(request, new PayCallback() {
            @Override
            public void onOpenSuccess() {
            }

            @Override
            public void onPayResult(PayResult result) {
                // Code 0 counts as success and -1 as failure; every other code is reported as
                // cancellation.
                if (result.getCode() == 0) {
                    // 支付成功
                    handlePaySuccess("fql");
                } else if (result.getCode() == -1) {
                    // 支付失败
                    ToastUtil.showToast(BasePayActivity.this, "支付失败");
                } else {
                    // 支付取消
                    ToastUtil.showToast(BasePayActivity.this, "支付取消");
                }
            }
        });
    }

    /**
     * A new thread is started on each call because PayTask.pay blocks until the payment UI
     * returns. Its result reaches the UI thread through uiHandler, which onCreate must already
     * have created.
     */
    protected void doAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i("55555555555555", "doAlipay " + orderInfo);
                PayTask alipay = new PayTask(BasePayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                // Message.obtain sets what to SDK_PAY_FLAG and obj to the raw result string, which
                // handleUiMessage casts back to a String.
                uiHandler.sendMessage(Message.obtain(uiHandler, SDK_PAY_FLAG, result));
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 京东支付的回调
        if (data != null && 1024 == resultCode) {
            // 解析京东支付回传的参数
            String jdResult = data.getStringExtra("jdpay_Result");
            YLog.info(this, "jdpay result: " + jdResult);
            // A null or malformed result, or one without payStatus, throws inside the try and is
            // reported as a failed payment.
            try {
                JSONObject json = new JSONObject(jdResult);
                final String payStatus = json.getString("payStatus");
                // Success shows a toast before handlePaySuccess, and any status other than cancel
                // or success counts as a failure.
                if ("JDP_PAY_CANCEL".equals(payStatus)) {
                    ToastUtil.showToast(BasePayActivity.this, "支付取消");
                } else if ("JDP_PAY_SUCCESS".equals(payStatus)) {  //支付成功
                    ToastUtil.showToast(BasePayActivity.this, "支付成功");
                    handlePaySuccess("jdpay");
                } else {
                    ToastUtil.showToast(BasePayActivity.this, "支付失败");
                }
            } catch (Exception e) {
                YLog.logException(this, e);
                ToastUtil.showToast(BasePayActivity.this, "支付失败");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it onEventMainThread receives no
        // LogicMessage events.
        EventBus.getDefault().register(this);
        // Created after super.onCreate; doAlipay posts to it, so an Alipay payment cannot start
        // before this line.
        uiHandler = new UIHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted LogicMessage; types other than the
     * two below are ignored.
     */
    public void onEventMainThread(LogicMessage msg) {
        switch (msg.type) {
            case ON_PAY_SUCCESS: // 微信支付成功消息事件
                handlePaySuccess("wechatpay");
                break;
            case ON_STUDY_CARD_PAY_SUCCESS: // 学习卡支付回调
                handlePaySuccess("studycardpay");
                break;
        }
    }

    /**
     * Called from each channel's success path with a channel tag: fql, jdpay, wechatpay,
     * studycardpay or alipay.
     */
    protected void handlePaySuccess(String payType) {
        YLog.info(this, "onPaySuccess: " + payType);
    }

    /**
     * Builds PayMethodInfo entries that carry only a channel id, plus hbType normal on one Zfb
     * entry; the returned list has six entries in the order they are added.
     */
    protected List<PayMethodInfo> buildPayMethodList() {
        List<PayMethodInfo> payMethodInfos = new ArrayList<>();
        PayMethodInfo item;

        item = new PayMethodInfo();
        item.setChId("Zfb");
        payMethodInfos.add(item);

        item = new PayMethodInfo();
        item.setChId("Weixin");
        payMethodInfos.add(item);

        item = new PayMethodInfo();
        item.setChId("Zfb");
        item.setHbType("normal");
        payMethodInfos.add(item);

        item = new PayMethodInfo();
        item.setChId("Zfb");
        item.setHbType("month");

        item = new PayMethodInfo();
        item.setChId("Jd");
        payMethodInfos.add(item);

        item = new PayMethodInfo();
        item.setChId("lepay");
        payMethodInfos.add(item);

        item = new PayMethodInfo();
        item.setChId("Studycard");
        payMethodInfos.add(item);
        return payMethodInfos;
    }

    @Override
    protected void handleUiMessage(Activity activity, Message msg) {
        // msg.obj must be the String posted by doAlipay; the parser reads resultStatus from it.
        super.handleUiMessage(activity, msg);
        switch (msg.what) {
            case SDK_PAY_FLAG:
                com.zaltenex.ghost.thirdsdk.alipay.PayResultParser payResult =
                        new com.zaltenex.ghost.thirdsdk.alipay.PayResultParser((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.i("55555555555555", "alipay result: " + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                YLog.info("pay", "alipay result: " + resultStatus);
                // 9000 leads to the success toast and handlePaySuccess, and 6001 shows the cancel
                // message. 8000 only shows a "being confirmed" toast, without a success call, and
                // any other status shows failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToastResId(activity, R.string.order_pay_success);
                    ((BasePayActivity) activity).handlePaySuccess("alipay");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showToastResId(activity, R.string.order_pay_cancel);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.showToastResId(activity, R.string.order_pay_failure);
                }
                break;
        }
    }

    protected void payWithWeChat(WXPayReq payReq) {
        // An empty app id throws instead of starting the SDK; the same id configures the WXPay
        // instance.
        if (TextUtils.isEmpty(OrderConfig.getConfig().getWxAppId())) {
            throw new RuntimeException("wxpay appid is null");
        }
        // No result is returned here; success is handled when ON_PAY_SUCCESS reaches
        // onEventMainThread as wechatpay.
        WXPay wxPay = new WXPay(BasePayActivity.this, OrderConfig.getConfig().getWxAppId());
        wxPay.pay(payReq);
    }

    protected void payWithJdPay(String sou, String signData, String us) {
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        // Arguments go in the order sou, us, the configured JD app id, signData and null; the
        // outcome returns through onActivityResult with resultCode 1024.
        jdPayAuthor.author(BasePayActivity.this, sou, us, OrderConfig.getConfig().getJdAppId(), signData, null);
    }
}
