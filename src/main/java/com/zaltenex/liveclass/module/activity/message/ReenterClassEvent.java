/*
 * Carries a re-enter flag and a subSid. Both are fixed at construction and exposed read-only, so
 * receivers decide re-entry from these values alone.
 */
package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 是否重新进入课堂事件
 *
 */

public class ReenterClassEvent extends BaseEvent {

    private boolean reenter;
    private long subSid;

    public ReenterClassEvent(boolean reenter,long subSid) {
        this.reenter = reenter;
        this.subSid = subSid;
    }

    public boolean isReenter() {
        return reenter;
    }

    public long getSubSid() {
        return subSid;
    }
}
