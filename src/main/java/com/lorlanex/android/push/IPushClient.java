/*
 * These are the push operations the app calls after HqPushManager.createPushClient. BasePushClient
 * runs all of them except setAcceptTime on its executor, so the calls return before the network
 * work happens.
 */
package com.lorlanex.android.push;

import android.content.Context;

public interface IPushClient {
    void setUserAccount(Context context, String userId);
    void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin);
    void subscribe(Context context, String topic);
    void unregisterPush(Context context);
    void unsubscribe(Context context, String topic);
    void reportClicked(String msgId);
    void reportReceived(String msgId);
    void init();
}
