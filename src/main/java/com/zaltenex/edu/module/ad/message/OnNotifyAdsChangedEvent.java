/*
 * Event that hands a changed list of ad notices to subscribers; the list reference is stored as
 * given, and an empty list makes the ad view hide its dialog.
 */
package com.zaltenex.edu.module.ad.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.Notice;

import java.util.List;

public class OnNotifyAdsChangedEvent extends BaseEvent {
    List<Notice> notices;

    public OnNotifyAdsChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
