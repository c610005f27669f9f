/*
 * Both methods fetch the client from HqPushManager on every call and do nothing when it is null,
 * so calls made before a client exists are lost, not queued.
 */
package com.lorlanex.android.tiku.push;

import android.content.Context;

import com.lorlanex.android.push.HqPushManager;
import com.lorlanex.android.push.IPushClient;

/**
 * The app's entry to the push service: binds the user and subscribes topics (such as the chosen
 * exam's) on the client that HqPushManager built at start; without a client there is no push.
 */
public class HQPushClient {

    public static void init(Context context, int uid) {
        IPushClient client = HqPushManager.getInstance().getPushClient();
        if (client != null) {
            // The numeric uid is bound as its decimal text, for example 42 becomes "42".
            client.setUserAccount(context, String.valueOf(uid));
        }
    }

    public static void subscribe(Context context, String topic) {
        IPushClient client = HqPushManager.getInstance().getPushClient();
        if (client != null) {
            client.subscribe(context, topic);
        }
    }
}
