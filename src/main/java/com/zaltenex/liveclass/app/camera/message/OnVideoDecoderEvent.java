/*
 * Immutable carrier. teacherId and streamId name the stream, the same pair that
 * VideoStreamInfoExt.matches compares, and uid names the user the stream is being decoded for.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * A video stream of a user group started decoding for a user.
 */
public class OnVideoDecoderEvent extends BaseEvent {
    private final long teacherId;
    private final long streamId;
    private final long uid;

    public OnVideoDecoderEvent(long teacherId, long streamId, long uid) {
        this.teacherId = teacherId;
        this.streamId = streamId;
        this.uid = uid;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public long getStreamId() {
        return streamId;
    }

    public long getUid() {
        return uid;
    }
}
