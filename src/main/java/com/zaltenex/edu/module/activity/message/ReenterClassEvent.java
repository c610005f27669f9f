/*
 * Immutable: the one constructor sets reset, subSid and roomId, and the getters only read them, so
 * one instance can go to several subscribers unchanged.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Asks the class screen to leave the class and enter it again; with reset, into the given
 * channel and room.
 */
public class ReenterClassEvent extends BaseEvent {
    private final boolean reset;
    private final long subSid;
    private final long roomId;

    public ReenterClassEvent(boolean reset, long subSid, long roomId) {
        this.reset = reset;
        this.subSid = subSid;
        this.roomId = roomId;
    }

    public boolean isReset() {
        return reset;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getRoomId() {
        return roomId;
    }
}
