/*
 * Keeps one process-wide push manager that reads push configuration from the application's
 * manifest meta-data and registers with the mi push service. It later builds the IPushClient that
 * callers fetch through getPushClient. register must run before createPushClient, because the
 * client is built from the credentials, server URL and executor that register stores. The message
 * listener is only held here for other code to fetch.
 */
package com.lorlanex.android.push;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.edu.common.ILogger;
import com.edu.common.Trace;
import com.lorlanex.android.push.mi.MiPushClientImpl;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.ExecutorService;

public class HqPushManager {
    private String appId;
    private String appKey;
    private String clientId;
    private String pushUrl;
    private static HqPushManager instance;
    private IPushClient pushClient;
    private IPushMessageHandleListener messageHandleListener;
    private ExecutorService executor;

    private HqPushManager() {
    }

    /**
     * Double-checked locking: the outer null check avoids synchronizing on every call, and the
     * inner check keeps two racing threads from each creating an instance.
     */
    public static HqPushManager getInstance() {
        if (instance == null) {
            synchronized(HqPushManager.class) {
                if (instance == null) {
                    instance = new HqPushManager();
                }
            }
        }
        return instance;
    }

    public void setMessageHandleListener(IPushMessageHandleListener listener) {
        this.messageHandleListener = listener;
    }

    public IPushClient getPushClient() {
        return pushClient;
    }

    public IPushMessageHandleListener getMessageHandleListener() {
        return messageHandleListener;
    }

    /**
     * appId and appKey are stored for createPushClient, while the mi credentials come from
     * meta-data. Any early return below leaves the executor and Trace logger unset, so a client
     * created afterwards gets a null executor and does nothing. A missing package only logs and
     * still reaches that setup.
     */
    public void register(Application application,
                         String appId,
                         String appKey,
                         String clientId,
                         ExecutorService cachedThreadPool) {
        this.clientId = clientId;
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;

            // Throws NullPointerException if the application has no meta-data at all; an empty
            // value is only logged.
            // A run points the client at another server with the setting push.url (a system
            // property), as the tests do at a broker on this machine.
            pushUrl = System.getProperty("push.url", metaData.getString("push.url"));
            if (TextUtils.isEmpty(pushUrl)) {
                HqPushLog.log("push.url not config!");
            } else {
                HqPushLog.log("push.url: " + pushUrl);
            }

            this.appId = appId;
            this.appKey = appKey;

            if (isHwPushSupported()) {
                String pkg = metaData.getString("com.huawei.hms.client.appid");
                if (TextUtils.isEmpty(pkg)) {
                    HqPushLog.logWithThrowable("config appid first!", new Exception("hw appid not found"));
                    return;
                }
                registerHwPush(application);
            } else {
                String metaValue = metaData.getString("mi.push.appid");
                if (TextUtils.isEmpty(metaValue)) {
                    HqPushLog.logWithThrowable("config appid first!", new Exception("mi appid not found"));
                    return;
                }
                // The value must split on "=" into exactly two parts, and the second part is used.
                // "id=123" gives "123", while "123", "id=1=2" and "id=" are all rejected, the last
                // because split drops the trailing empty part.
                String[] strings = metaValue.split("=");
                if (strings.length != 2) {
                    HqPushLog.logWithThrowable("config appid first!", new Exception("mi appid not found"));
                    return;
                }
                String miAppId = strings[1];
                metaValue = metaData.getString("mi.push.appkey");
                if (TextUtils.isEmpty(metaValue)) {
                    HqPushLog.logWithThrowable("config appkey first!", new Exception("mi appkey not found"));
                    return;
                }
                // The app key follows the same single-"=" rule as the app id.
                strings = metaValue.split("=");
                if (strings.length != 2) {
                    HqPushLog.logWithThrowable("config appkey first!", new Exception("mi appkey not found"));
                    return;
                }
                String miAppKey = strings[1];
                registerMiPush(application, miAppId, miAppKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            HqPushLog.logWithThrowable("package not not found", e);
        }

        // Forwards the push SDK's trace output into HqPushLog and tags each line with its level.
        Trace.logger = new ILogger() {
            @Override
            public void print(int level, String msg) {
                HqPushLog.log("[pushsdk][" + level + "]: " + msg);
            }
        };
        Trace.setLevel(2);

        this.executor = cachedThreadPool;
    }

    private void registerMiPush(Context context, String appId, String appKey) {
        HqPushLog.log("register mi push");
        // Sends the mi push SDK's own log output through HqPushLog. setTag is ignored.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content) {
                HqPushLog.log(content);
            }

            @Override
            public void log(String content, Throwable t) {
                HqPushLog.logWithThrowable(content, t);
            }
        });
        MiPushClient.registerPush(context, appId, appKey);
    }

    private void registerHwPush(Application context) {
        HqPushLog.log("register hw push");
    }

    private static boolean isHwPushSupported() {
        return false;
    }

    /**
     * Only the mipush way builds a client. Any other way leaves the previous client, or null, in
     * place.
     */
    public void createPushClient(com.edu.push.IPushClient.KPUSH_WAY pushWay, String token) {
        HqPushLog.log("create push client.");
        if (pushWay == com.edu.push.IPushClient.KPUSH_WAY.KPUSH_WAY_MIPUSH) {
            pushClient = new MiPushClientImpl(clientId, appId, appKey, token, pushWay, executor, pushUrl);
        }
    }
}
