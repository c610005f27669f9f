/*
 * Drives the push path in Robolectric. Manifest meta-data gives the push manager a push URL and Mi
 * app values. The manager is registered with a listener that records its callbacks. Two SDK-style
 * broadcasts are then fed straight to MiPushReceiver.onReceive. The register command's result must
 * leave the manager with MiPushClientImpl and pass its token on, and the arrived message must
 * reach the listener with its foreground flag. The order matters: the listener is set and register
 * is called before the broadcasts, and the assertions read the callbacks by position.
 */
package com.lorlanex.android.push.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.push.HqPushManager;
import com.lorlanex.android.push.IPushMessageHandleListener;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {

    @Test
    public void registerResult_createsTheMiClient_andArrivedMessagesReachTheAppsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // A loopback address, so the test reaches no outside network.
        metaData.putString("push.url", "tcp://127.0.0.1:1");
        metaData.putString("mi.push.appid", "id=2882303761");
        metaData.putString("mi.push.appkey", "key=5121234");
        // Robolectric's package info is changed in place, so the application's meta-data reads
        // back as this bundle; it is set before register so the values are present from the
        // manager's first use.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Callbacks are kept in arrival order: entry 0 must be the token and entry 1 the arrived
        // message.
        List<String> heard = new ArrayList<>();
        HqPushManager manager = HqPushManager.getInstance();
        manager.setMessageHandleListener(new IPushMessageHandleListener() {
            @Override
            public void onRegisterSuccess(Context context, String token) {
                heard.add("token " + token);
            }

            @Override
            public void onNotificationMessageArrived(Context context, String title, String content, String extraJson, boolean active) {
                heard.add("arrived " + title + " " + content + " foreground=" + active);
            }

            @Override
            public void onNotificationMessageClicked(Context context, String title, String content, String extraJson) {
            }

            @Override
            public void onThroughMessageArrived(Context context, String title, String content, String extraJson) {
            }
        });
        manager.register(app, "app", "key", "client", Executors.newSingleThreadExecutor());

        // A register command with result code 0 whose first argument is the token, "mi-token",
        // which the listener must receive as "token mi-token".
        MiPushCommandMessage command = new MiPushCommandMessage();
        command.setCommand("register");
        command.setResultCode(0);
        command.getCommandArguments().add("mi-token");
        // onReceive is called directly with the command under the SDK's command extra, so no
        // broadcast is dispatched by the system.
        new MiPushReceiver().onReceive(app, new Intent().putExtra(PushMessageReceiver.EXTRA_COMMAND, command));

        MiPushMessage message = new MiPushMessage();
        message.setTitle("课程提醒");
        message.setContent("直播就要开始了");
        // A notify_foreground value of "0" must come out as active=false in the arrived callback,
        // as the last assertion shows.
        message.getExtra().put("notify_foreground", "0");
        new MiPushReceiver().onReceive(app, new Intent()
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, 1));

        // Checked only after both broadcasts: by then the manager's current client must be the Mi
        // implementation.
        assertTrue(manager.getPushClient() instanceof MiPushClientImpl);
        assertEquals("token mi-token", heard.get(0));
        assertEquals("arrived 课程提醒 直播就要开始了 foreground=false", heard.get(1));
    }
}
