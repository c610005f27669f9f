/*
 * Bus event carrying one WxShareInfo, posted by the share dialog once a Wx target is chosen;
 * subscribers read it with getShareInfo.
 */
package com.zaltenex.liveclass.module.share.message;

import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 微信分享事件
 */
public class WxShareEvent extends BaseEvent {
    private WxShareInfo shareInfo;

    public WxShareEvent(WxShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public WxShareInfo getShareInfo() {
        return shareInfo;
    }
}
