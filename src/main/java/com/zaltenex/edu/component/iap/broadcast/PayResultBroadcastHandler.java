/*
 * Turns local broadcasts about payment results into OnPayResultEvent posts on the EventBus.
 * registerReceiver subscribes one shared receiver to three actions through LocalBroadcastManager,
 * and unregisterReceiver removes it. For the WeChat Pay and Alipay actions the receiver posts
 * Success only when the serialized result extra equals Success. The plain success action posts
 * Success without reading any extra. No failure event is ever posted.
 */
package com.zaltenex.edu.component.iap.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltenex.edu.PayBroadcast;
import com.zaltenex.liveclass.component.iap.model.PayResult;
import com.zaltenex.edu.module.goods.message.OnPayResultEvent;

import de.greenrobot.event.EventBus;

/**
 * 支付结果广播定义
 */
public class PayResultBroadcastHandler {

    /**
     * A single static instance lets unregisterReceiver remove exactly the object that
     * registerReceiver added.
     */
    private static MyBroadcastReceiver receiver = new MyBroadcastReceiver();

    public static void registerReceiver(Context applicationContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("zaltenex.intent.action.WXPAY_RESULT");
        filter.addAction("zaltenex.intent.action.ALIPAY_RESULT");
        filter.addAction("zaltenex.intent.action.PAY_SUCCESS");
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context applicationContext) {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver);
    }


    private static class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Intents with a null or empty action are ignored.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "zaltenex.intent.action.WXPAY_RESULT": // 微信支付
                    case "zaltenex.intent.action.ALIPAY_RESULT": // 支付宝支付
                        // A missing extra gives null here, which fails the Success check, so
                        // nothing is posted.
                        PayBroadcast.Result result =
                                (PayBroadcast.Result) intent.getSerializableExtra("KAY_PAY_RESULT");
                        if (result == PayBroadcast.Result.Success) {
                            EventBus.getDefault().post(new OnPayResultEvent(PayResult.Success));
                        }
                        break;
                    case "zaltenex.intent.action.PAY_SUCCESS": // 支付成功
                        EventBus.getDefault().post(new OnPayResultEvent(PayResult.Success));
                        break;
                }
            }
        }
    }
}
