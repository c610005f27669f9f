/*
 * Carries the same pair as OnVideoStopEvent, fixed at construction. Checking it with
 * VideoStreamInfoExt.matches finds which stream started.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * A video stream of a user group started.
 */
public class ShowVideoEvent extends BaseEvent {
    private final long teacherId;
    private final long streamId;

    public ShowVideoEvent(long teacherId, long streamId) {
        this.teacherId = teacherId;
        this.streamId = streamId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public long getStreamId() {
        return streamId;
    }
}
