/*
 * Broadcasts an "account_login_success" AppMessage on the default EventBus, with or without a
 * payload, so any subscriber registered for it can react to a finished login.
 */
package com.lorlanex.android.account.util;

import com.lorlanex.android.platform.AppMessage;

import de.greenrobot.event.EventBus;

/**
 * 发送消息相关
 */
public class EventUtils {

    /**
     * Subscribers receive a null payload from this overload and must not assume data is present.
     */
    public static void postLoginSuccess() {
        EventBus.getDefault().post(AppMessage.create("account_login_success",null));
    }

    public static void postLoginSuccess(Object data) {
        EventBus.getDefault().post(AppMessage.create("account_login_success",data));
    }

}
