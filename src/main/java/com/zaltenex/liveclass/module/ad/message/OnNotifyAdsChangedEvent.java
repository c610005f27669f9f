/*
 * Carries the current notice list to AdPresenter, which forwards it to the attached view. A null
 * or empty list makes AdView hide the ad.
 */
package com.zaltenex.liveclass.module.ad.message;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

/**
 * 广告消息
 *
 */

public class OnNotifyAdsChangedEvent extends BaseEvent {
    List<Notice> notices;
    public OnNotifyAdsChangedEvent(List<Notice> notices){
        this.notices=notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }

}
