/*
 * Stand-in for the Umeng share SDK's share request (com.umeng.socialize, not served by any
 * registry). The share clients (WeChat, QQ, Weibo, ...) aren't on this device and aren't
 * rebuilt: share() tells the callback it started, then fails: the platform has no keys set in
 * PlatformConfig, or else its app isn't installed (as the SDK says when the client is missing).
 */
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Context context;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Context context) {
        this.context = context;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (PlatformConfig.getKeys(platform) == null) {
            callback.onError(platform, new Throwable("未配置平台: " + platform));
        } else {
            callback.onError(platform, new Throwable("没有安装应用: " + platform));
        }
    }
}
