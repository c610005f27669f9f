/*
 * Carries the closed ad's Notice, set once at construction, so a subscriber can tell which ad to
 * keep hidden.
 */
package com.zaltenex.edu.module.ad.message;

import com.zaltenex.liveclass.Notice;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The user closed the ad, which is not to show again in this class.
 */
public class IgnoreAdEvent extends BaseEvent {
    private final Notice notice;

    public IgnoreAdEvent(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }
}
