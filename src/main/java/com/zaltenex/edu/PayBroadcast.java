/*
 * Sends a payment result as an app-local broadcast, with the enum value attached as a serializable
 * extra, to any receiver registered for the pay-result action.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PayBroadcast {

    public static void sendResult(Context context, Result result) {
        Intent intent = new Intent("zaltenex.intent.action.ALIPAY_RESULT");
        intent.putExtra("KAY_PAY_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public enum Result {
        Waiting,
        Success,
        Cancel,
        Fail,
    }
}
