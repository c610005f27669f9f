/*
 * Base screen for starting a payment and reacting to its outcome. For Alipay, startAlipayPay runs
 * the pay call on a worker thread and posts the raw result string to uiHandler. handleUiMessage
 * then parses the status, shows a toast and, on success, calls onPaySuccess("alipay"). For WeChat,
 * startWxPay only hands off the request; success arrives later as a PayMessage on EventBus and is
 * routed to onPaySuccess("wechatpay"). Subclasses override onPaySuccess to act on a completed
 * payment.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lorlanex.android.platform.pay.PayResult;
import com.lorlanex.android.platform.pay.WXPay;
import com.lorlanex.android.platform.pay.WXPayReq;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

/**
 * 订单支付状态回调
 */
public class BasePayActivity extends BaseActivity {

    /**
     * Created in onCreate; startAlipayPay posts to it, so a payment must not be started before
     * onCreate has run.
     */
    private BaseActivity.UIHandler uiHandler;

    @Override
    protected void handleUiMessage(Activity activity, Message msg) {
        super.handleUiMessage(activity, msg);

        // what 1 is the code startAlipayPay gives its message, and msg.obj holds the string
        // returned by PayTask.pay.
        switch (msg.what) {
            // 支付宝支付结果
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();

                YLog.info("pay", "alipay result: " + resultStatus);
                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Only the success status reaches onPaySuccess; the cast assumes the handler's
                    // activity is this class or a subclass.
                    ToastUtil.showMessage(activity, R.string.pay_success);
                    ((BasePayActivity) activity).onPaySuccess("alipay");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "6001"代表用户取消支付
                    ToastUtil.showMessage(activity, R.string.pay_cancel);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确定
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    ToastUtil.showMessage(activity, R.string.pay_failure);
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive PayMessage events; the unregister in
        // onDestroy stops a finished screen from receiving them.
        EventBus.getDefault().register(this);
        uiHandler = new UIHandler(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void startAlipayPay(final String payInfo) {
        // 必须异步调用
        Thread payThread = new Thread(new Runnable() {
            @Override public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this);
                String result = alipay.pay(payInfo, true);

                // Binds the message to uiHandler with what 1 and the result as obj, so
                // handleUiMessage runs it on the UI thread.
                Message msg = Message.obtain(uiHandler, 1, result);
                uiHandler.sendMessage(msg);
            }
        });

        payThread.start();
    }


    /**
     * The WeChat outcome does not come back here; success is delivered afterwards as a PayMessage
     * through EventBus.
     */
    protected void startWxPay(WXPayReq req) {
        WXPay wxPay = new WXPay(this, Constants.WX_APP_ID);
        wxPay.pay(req);
    }


    /**
     * Empty hook for subclasses, called with "alipay" or "wechatpay".
     */
    protected void onPaySuccess(String payWay) {
    }

    protected void onPayStatus(String payWay, String status) {
    }


    /**
     * Any PayMessage type other than WX_PAY_SUCCESS is ignored.
     */
    public void onEventMainThread(PayMessage event) {
        if (event.type == PayMessage.Type.WX_PAY_SUCCESS) {
            onPaySuccess("wechatpay");
        }
    }
}
