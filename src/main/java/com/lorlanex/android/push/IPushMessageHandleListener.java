/*
 * Callbacks for push events: the registration token, notifications that arrive or are clicked, and
 * pass-through messages. Each event carries a title, content and an extraJson string.
 */
package com.lorlanex.android.push;

import android.content.Context;

public interface IPushMessageHandleListener {
    void onRegisterSuccess(Context context, String token);
    void onNotificationMessageArrived(Context context, String title, String content, String extraJson, boolean active);
    void onNotificationMessageClicked(Context context, String title, String content, String extraJson);
    void onThroughMessageArrived(Context context, String title, String content, String extraJson);
}
