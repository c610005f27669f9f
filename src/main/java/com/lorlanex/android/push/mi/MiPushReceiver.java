/*
 * Receives Xiaomi push callbacks and relays them to the listener that HqPushManager holds. Each
 * message callback runs the SDK parent method, logs the message, and then, only if a listener is
 * set, hands over title, content and description. Arrived notifications also carry a foreground
 * flag read from the extra map. A successful register command creates the Mi push client in
 * HqPushManager with the token from the first command argument before the listener hears of it.
 * With no listener set, messages are only logged.
 */
package com.lorlanex.android.push.mi;

import android.content.Context;
import android.text.TextUtils;

import com.edu.push.IPushClient;
import com.lorlanex.android.push.HqPushLog;
import com.lorlanex.android.push.HqPushManager;
import com.lorlanex.android.push.IPushMessageHandleListener;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * mi push receiver
 */

public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        HqPushLog.log("MiPushReceiver-onCommandResult: " + message.toString());
        // Command results are only logged and never reach the listener.
        super.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        HqPushLog.log("MiPushReceiver-onNotificationMessageArrived: " + miPushMessage.toString());
        IPushMessageHandleListener listener = HqPushManager.getInstance().getMessageHandleListener();
        if (listener != null) {
            // The flag defaults to true when the extra map has no notify_foreground key. When the
            // key is present, only the string "1" gives true, so "0", "" or a null value give
            // false.
            boolean isForeground = true;
            if (miPushMessage.getExtra().containsKey("notify_foreground")) {
                String foregroundStr = miPushMessage.getExtra().get("notify_foreground");
                isForeground = TextUtils.equals("1", foregroundStr); // 1为true
            }
            listener.onNotificationMessageArrived(context, miPushMessage.getTitle(),
                    miPushMessage.getContent(), miPushMessage.getDescription(), isForeground);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        HqPushLog.log("MiPushReceiver-onNotificationMessageClicked: " + miPushMessage.toString());
        IPushMessageHandleListener listener = HqPushManager.getInstance().getMessageHandleListener();
        if (listener != null) {
            listener.onNotificationMessageClicked(context, miPushMessage.getTitle(),
                    miPushMessage.getContent(), miPushMessage.getDescription());
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        HqPushLog.log("MiPushReceiver-onReceivePassThroughMessage: " + miPushMessage.toString());
        IPushMessageHandleListener listener = HqPushManager.getInstance().getMessageHandleListener();
        if (listener != null) {
            listener.onThroughMessageArrived(context, miPushMessage.getTitle(),
                    miPushMessage.getContent(), miPushMessage.getDescription());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        HqPushLog.log("MiPushReceiver-onReceiveRegisterResult: " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The token stays null when the arguments are null or empty, and that null is still passed
        // on after a successful register.
        String miToken = null;
        if (arguments != null && arguments.size() > 0) {
            miToken = arguments.get(0);
        }
        // Only the register command with result code 0 acts. Other commands and nonzero codes are
        // logged above and go no further.
        if ("register".equals(command)) {
            // result code 0 means success
            if (miPushCommandMessage.getResultCode() == 0L) {
                // The Mi push client is created before the listener is told of the success.
                HqPushManager.getInstance().createPushClient(IPushClient.KPUSH_WAY.KPUSH_WAY_MIPUSH, miToken);
                IPushMessageHandleListener listener = HqPushManager.getInstance().getMessageHandleListener();
                if (listener != null) {
                    listener.onRegisterSuccess(context, miToken);
                }
            }
        }
    }
}
