/*
 * Stand-in for the MiPush client SDK's receiver base, which no registry serves. The push
 * service itself isn't rebuilt: this receiver takes the service's broadcast, whose extras carry a
 * MiPushMessage ("message", with "message_type" 1 arrived, 2 clicked, 3 pass-through) or a
 * MiPushCommandMessage ("command"), and hands it to the matching callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String EXTRA_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            switch (intent.getIntExtra(EXTRA_MESSAGE_TYPE, 0)) {
                case 1:
                    onNotificationMessageArrived(context, (MiPushMessage) message);
                    break;
                case 2:
                    onNotificationMessageClicked(context, (MiPushMessage) message);
                    break;
                case 3:
                    onReceivePassThroughMessage(context, (MiPushMessage) message);
                    break;
                default:
                    break;
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
