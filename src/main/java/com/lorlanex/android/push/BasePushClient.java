/*
 * Runs push-service operations on a caller-supplied executor, using one shared push client and one
 * shared push context. The constructor fills the context with credentials, push way and token, and
 * setUserAccount adds the user id that later subscribe, unsubscribe and report calls read. Every
 * task except the one from init follows the same order: connect with init, making up to three
 * attempts and giving up if all fail; perform one call under the same retry rule; then destroy the
 * connection, again with up to three attempts. A null executor makes every operation return
 * without any network work.
 */
package com.lorlanex.android.push;

import android.content.Context;

import com.edu.push.PushClient;
import com.edu.push.PushContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Abstract because setAcceptTime from IPushClient is not implemented here and must come from a
 * subclass.
 */
public abstract class BasePushClient implements IPushClient {

    private ExecutorService executor;
    /**
     * The constructor replaces this with pushUrl whatever its value, including null, so every task
     * connects to the address the caller supplied.
     */
    private String serverAddress = "tcp://203.0.113.10@2001";
    private com.edu.push.IPushClient pushClient = new PushClient();
    private PushContext pushContext = new PushContext();

    /**
     * Note the mapping: clientId becomes the context's app id, appId its account and appKey its
     * secret, so getAppId() in the tasks returns clientId. The platform is always Android.
     */
    public BasePushClient(String clientId,
                          String appId,
                          String appKey,
                          String token,
                          com.edu.push.IPushClient.KPUSH_WAY pushWay,
                          ExecutorService executor,
                          String pushUrl
                          ) {
        pushContext.setAppId(clientId);
        pushContext.setAccount(appId);
        pushContext.setPushWay(pushWay);
        pushContext.setSecret(appKey);
        pushContext.setPlatform(com.edu.push.IPushClient.KPUSH_PLATFORM.KPUSH_PLATFORM_ANDROID);
        pushContext.setToken(token);
        this.executor = executor;
        this.serverAddress = pushUrl;
    }

    @Override
    public void init() {
        // Without an executor there is nowhere to run the work, so the request is dropped without
        // logging.
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int retryCount = 0;
                //尝试3次 直至成功
                int ret;
                // The loop makes at most three attempts and stops at the first 0 result. For
                // results -1, -1, 0 it calls init three times and ends with ret 0. This task only
                // connects and does not call destroy.
                do {
                     ret = pushClient.init(serverAddress, 20);
                    HqPushLog.log("BasePushClient init result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
            }
        });
    }

    @Override
    public void setUserAccount(Context context, String account) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric account on the
        // caller's thread, before anything is submitted. The id is stored even when the executor
        // is null.
        pushContext.setUserId(Long.valueOf(account));
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int retryCount = 0;
                //尝试3次 直至成功
                int ret;
                do {
                    ret = pushClient.init(serverAddress, 20);
                    HqPushLog.log("BasePushClient init result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                // If all three init attempts fail, the task ends here without binding and without
                // calling destroy.
                if (ret != 0) {
                    return;
                }
                retryCount = 0;
                //尝试3次 直至成功
                do {
                    ret = pushClient.bindContext(pushContext);
                    HqPushLog.log("BasePushClient bindContext result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                //释放连接
                retryCount = 0;
                // Destroy runs whether or not binding succeeded, so the connection opened by init
                // is released in both cases.
                do {
                    ret = pushClient.destroy();
                    HqPushLog.log("BasePushClient destroy result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
            }
        });
    }

    @Override
    public void subscribe(Context context, final String topic) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int retryCount = 0;
                //尝试3次 直至成功
                int ret;
                do {
                    ret = pushClient.init(serverAddress, 20);
                    HqPushLog.log("BasePushClient init result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                if (ret != 0) {
                    return;
                }
                retryCount = 0;
                //尝试3次 直至成功
                do {

                    // Sends the token, user id and app id from the shared context with a
                    // one-element topic array. The user id is whatever setUserAccount last stored.
                    ret = pushClient.subscribe(pushContext.getToken(), pushContext.getUserId(), pushContext.getAppId(), new String[]{topic});
                    HqPushLog.log("BasePushClient subscribe result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                //释放连接
                retryCount = 0;
                do {
                    ret = pushClient.destroy();
                    HqPushLog.log("BasePushClient destroy result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
            }
        });
    }

    @Override
    public void unregisterPush(Context context) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int retryCount = 0;
                //尝试3次 直至成功
                int ret;
                do {
                    ret = pushClient.init(serverAddress, 20);
                    HqPushLog.log("BasePushClient init result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                if (ret != 0) {
                    return;
                }
                retryCount = 0;
                //尝试3次 直至成功
                do {
                    // Sends the same shared context that setUserAccount bound.
                    ret = pushClient.unbindContext(pushContext);
                    HqPushLog.log("BasePushClient unbindContext result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                //释放连接
                retryCount = 0;
                do {
                    ret = pushClient.destroy();
                    HqPushLog.log("BasePushClient destroy result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
            }
        });
    }

    @Override
    public void unsubscribe(Context context, final String topic) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int retryCount = 0;
                //尝试3次 直至成功
                int ret;
                do {
                    ret = pushClient.init(serverAddress, 20);
                    HqPushLog.log("BasePushClient init result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                if (ret != 0) {
                    return;
                }
                retryCount = 0;
                //尝试3次 直至成功
                do {
                    // Uses the same arguments as subscribe and removes the single topic.
                    ret = pushClient.unsubscribe(pushContext.getToken(), pushContext.getUserId(), pushContext.getAppId(), new String[]{topic});
                    HqPushLog.log("BasePushClient subscribe result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                //释放连接
                retryCount = 0;
                do {
                    ret = pushClient.destroy();
                    HqPushLog.log("BasePushClient destroy result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
            }
        });
    }

    @Override
    public void reportClicked(String msgId) {
        reportEvent(1, msgId);
    }

    @Override
    public void reportReceived(String msgId) {
        reportEvent(2, msgId);
    }

    /**
     * Any eventType other than 1 is reported as received, so reportReceived's 2 and any other
     * value produce the same "msg_received" entry. The map holds one entry, with the event name as
     * key and the message id as value, and is sent with the context's push way.
     */
    private void reportEvent(final int eventType, final String msgId) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int retryCount = 0;
                //尝试3次 直至成功
                int ret;
                do {
                    ret = pushClient.init(serverAddress, 20);
                    HqPushLog.log("BasePushClient init result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                // If connecting fails three times, no report is sent and nothing retries the event
                // later.
                if (ret != 0) {
                    return;
                }
                retryCount = 0;
                //尝试3次 直至成功
                Map<String, String> map = new HashMap<>(1);
                if (eventType == 1) {
                    map.put("msg_clicked", msgId);
                } else {
                    map.put("msg_received", msgId);
                }
                do {
                    ret = pushClient.report(pushContext.getToken(), pushContext.getUserId(), pushContext.getAppId(), pushContext.getPushWay(), map);
                    HqPushLog.log("BasePushClient report result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
                //释放连接
                retryCount = 0;
                do {
                    ret = pushClient.destroy();
                    HqPushLog.log("BasePushClient destroy result: " + ret);
                    retryCount++;
                } while (ret != 0 && retryCount < 3);
            }
        });
    }
}
