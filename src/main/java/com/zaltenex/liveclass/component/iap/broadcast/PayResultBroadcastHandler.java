/*
 * Turns local payment broadcasts into OnPayResultEvent posts on RxBus. registerReceiver subscribes
 * one shared static receiver through LocalBroadcastManager for three actions, and onReceive maps
 * each matched action to a post. The WXPAY and ALIPAY actions post only when their result extra
 * equals Success, while the PAY_SUCCESS action posts unconditionally. Only PayResult.Success is
 * ever posted; a broadcast with any other result produces nothing.
 */
package com.zaltenex.liveclass.component.iap.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.PayBroadcast;
import com.zaltenex.liveclass.component.iap.model.PayResult;
import com.zaltenex.liveclass.module.goods.message.OnPayResultEvent;

public class PayResultBroadcastHandler {

    /**
     * One static receiver serves every caller, so unregisterReceiver from any context removes the
     * single registration.
     */
    private static MyBroadcastReceiver receiver = new MyBroadcastReceiver();

    private static class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action return early, because switching on a null String would
            // throw.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "zaltenex.intent.action.WXPAY_RESULT":
                case "zaltenex.intent.action.ALIPAY_RESULT":
                    // A missing extra yields null, which fails the Success comparison, so nothing
                    // is posted.
                    PayBroadcast.Result result = (PayBroadcast.Result) intent.getSerializableExtra("KAY_PAY_RESULT");
                    if (result == PayBroadcast.Result.Success) {
                        RxBus.getDefault().post(new OnPayResultEvent(com.zaltenex.liveclass.component.iap.model.PayResult.Success));
                    }
                    break;
                case "zaltenex.intent.action.PAY_SUCCESS":
                    RxBus.getDefault().post(new OnPayResultEvent(com.zaltenex.liveclass.component.iap.model.PayResult.Success));
                    break;
                default:
                    break;
            }
        }
    }

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("zaltenex.intent.action.WXPAY_RESULT");
        filter.addAction("zaltenex.intent.action.ALIPAY_RESULT");
        filter.addAction("zaltenex.intent.action.PAY_SUCCESS");
        // Registered with the local broadcast manager only, so intents sent as system-wide
        // broadcasts never reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Must pair with registerReceiver, since the shared static receiver stays registered until
     * this runs.
     */
    public static void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
