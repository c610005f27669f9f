/*
 * Stand-in for the MiPush client SDK's entry point, which no registry serves. The push service
 * isn't rebuilt: registerPush answers as the service does, with a register result (the device's
 * registration id, made once and kept) broadcast to the app's receiver; the other calls are only
 * written to the SDK's logger, and no message ever comes from a server.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    /** The action of the broadcast that carries the service's answers to the app's receiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand(COMMAND_REGISTER);
        result.getCommandArguments().add(getRegId(context));
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, result));
    }

    /** The device's registration id: made at the first registration, the same ever after. */
    private static String getRegId(Context context) {
        // Here the id is private and is made on the first call. The SDK's getRegId(Context) is
        // public and gives null until a registration has succeeded.
        SharedPreferences preferences = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = preferences.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("regId", regId).apply();
        }
        return regId;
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
