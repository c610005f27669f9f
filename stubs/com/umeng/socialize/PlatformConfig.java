/*
 * Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize, not served by any
 * registry): keeps each platform's app id and key, and the FileProvider authority it shares
 * files through.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, String> fileProviders = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        keys.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.WEIXIN, authority);
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        keys.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.QQ, authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setSinaFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.SINA, authority);
    }

    public static void setWXWork(String corpId, String secret, String agentId, String schema) {
        keys.put(SHARE_MEDIA.WXWORK, new String[]{corpId, secret, agentId, schema});
    }

    public static void setWXWorkFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.WXWORK, authority);
    }

    public static void setDing(String appId) {
        keys.put(SHARE_MEDIA.DINGTALK, new String[]{appId});
    }

    /** The keys set for the platform, or null when none were. */
    public static String[] getKeys(SHARE_MEDIA platform) {
        return keys.get(platform);
    }
}
