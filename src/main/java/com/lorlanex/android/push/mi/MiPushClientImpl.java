/*
 * Bridges the base push client to the Xiaomi push SDK. Each override except setAcceptTime first
 * runs the BasePushClient version and then forwards the same call to MiPushClient, passing null as
 * the extra argument where the SDK call takes one. The constructor hands every argument, including
 * the Xiaomi app id, straight to the base class.
 */
package com.lorlanex.android.push.mi;

import android.content.Context;

import com.edu.push.IPushClient;
import com.lorlanex.android.push.BasePushClient;
import com.lorlanex.android.push.HqPushLog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.ExecutorService;

public class MiPushClientImpl extends BasePushClient {

    public MiPushClientImpl(String appId, String appKey, String accessTocken, String productName, IPushClient.KPUSH_WAY pushType, ExecutorService executors, String xiaomiAppId) {
        super(appId, appKey, accessTocken, productName, pushType, executors, xiaomiAppId);
    }

    @Override
    public void setUserAccount(Context context, String account) {
        super.setUserAccount(context, account);
        // The log line comes after the base class call and before the SDK call.
        HqPushLog.log2("mi push set user account");
        MiPushClient.setUserAccount(context, account, null);
    }

    @Override
    public void subscribe(Context context, String tag) {
        super.subscribe(context, tag);
        MiPushClient.subscribe(context, tag, null);
    }

    @Override
    public void unsubscribe(Context context, String tag) {
        super.unsubscribe(context, tag);
        MiPushClient.unsubscribe(context, tag, null);
    }


    @Override
    public void unregisterPush(Context context) {
        super.unregisterPush(context);
        MiPushClient.unregisterPush(context);
    }



    @Override
    public void setAcceptTime(Context context, int startHour, int startMinute, int endHout, int endMinute) {
        // Unlike the other overrides, this one skips the base class and sets the accepted time
        // window only in the SDK.
        MiPushClient.setAcceptTime(context, startHour, startMinute, endHout, endMinute, null);
    }
}
