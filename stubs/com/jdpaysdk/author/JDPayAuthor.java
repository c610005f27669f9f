package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the JD Pay SDK (a vendor billing service that no registry serves). It opens
 * no payment: it records the request and answers unpaid, as JD Pay does when the user
 * cancels, by handing the activity a result of 1024 with payStatus JDP_PAY_CANCEL.
 */
public class JDPayAuthor {
    public static final int RESULT_CODE = 1024;
    private static String lastOrderId;

    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
        lastOrderId = orderId;
        Intent data = new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\"}");
        activity.runOnUiThread(() -> deliver(activity, data));
    }

    private static void deliver(Activity activity, Intent data) {
        try {
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, 0, RESULT_CODE, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getLastOrderId() {
        return lastOrderId;
    }
}
