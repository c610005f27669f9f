/*
 * Carries the Notice the user closed. AdView posts it from its close buttons and from the page's
 * close request.
 */
package com.zaltenex.liveclass.module.ad.message;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 用户关闭广告
 *
 */

public class IgnoreAdEvent extends BaseEvent {
    Notice notice;
    public IgnoreAdEvent(Notice notice){
        this.notice=notice;
    }

    public Notice getNotice() {
        return notice;
    }
}
