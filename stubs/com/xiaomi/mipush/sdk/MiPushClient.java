/*
 * Stand-in for the MiPush client SDK's entry point, which no registry serves. The push service
 * isn't rebuilt: each call is only written to the SDK's logger; no message ever comes from a
 * server.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush");
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        Logger.log("setUserAccount " + userAccount);
    }

    public static void subscribe(Context context, String topic, String category) {
        Logger.log("subscribe " + topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Logger.log("unsubscribe " + topic);
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        Logger.log("setAcceptTime " + startHour + ":" + startMin + "-" + endHour + ":" + endMin);
    }
}
