/*
 * sendPayResult wraps a Result in an intent for ACTION_ALIPAY_RESULT and sends it through
 * LocalBroadcastManager. Only receivers registered with that manager in the same process get it.
 */
package com.zaltenex.liveclass;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the live class how a payment made by the host app ended: a local broadcast that
 * PayResultBroadcastHandler receives, with the result as a serializable extra.
 */
public class PayBroadcast {

    public static final String ACTION_ALIPAY_RESULT = "zaltenex.intent.action.ALIPAY_RESULT";
    /**
     * The receiver gets the result back only when it looks up the extra under this exact key.
     */
    public static final String KEY_PAY_RESULT = "KAY_PAY_RESULT";

    public static void sendPayResult(Context context, Result result) {
        Intent intent = new Intent(ACTION_ALIPAY_RESULT);
        intent.putExtra(KEY_PAY_RESULT, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public enum Result {
        Waiting,
        Success,
        Cancel,
        Fail,
    }
}
