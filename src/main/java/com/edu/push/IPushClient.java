/*
 * Contract for the push client. init sets up the connection, bindContext and unbindContext carry a
 * PushContext, subscribe and unsubscribe send topic arrays, and report sends data. Every method
 * returns an int status.
 */
package com.edu.push;

import java.util.Map;

public interface IPushClient {
    public int bindContext(PushContext context);

    public int destroy();

    public int init(String ip, int port);

    public int report(String deviceId, long msgId, String msgTopic, KPUSH_WAY pushWay, Map<String, String> pushParams);

    public int subscribe(String deviceId, long msgId, String msgTopic, String[] topics);

    public int unbindContext(PushContext context);

    public int unsubscribe(String deviceId, long msgId, String msgTopic, String[] topics);

    // 设备平台
    public enum KPUSH_PLATFORM
    {
        /**
         * PushClient sends these constants as their ordinals, so reordering them changes the
         * values the server receives.
         */
        KPUSH_PLATFORM_UNKNOWN,
        KPUSH_PLATFORM_ANDROID,
        KPUSH_PLATFORM_IOS
    }

    // 推送方式
    public enum KPUSH_WAY {
        /**
         * PushClient sends these constants as their ordinals, so reordering them changes the
         * values the server receives.
         */
        KPUSH_WAY_EDU,
        KPUSH_WAY_MIPUSH,
        KPUSH_WAY_HUAWEI,
        KPUSH_WAY_OPPO,
        KPUSH_WAY_VIVO
    }
}
