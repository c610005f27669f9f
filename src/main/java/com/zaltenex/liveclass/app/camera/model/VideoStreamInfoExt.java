/*
 * topSid and subSid are set either by the constructor or by setTeacherId and setStreamId, which
 * write the same two fields under other names. matches is true only when both fields equal the
 * given pair.
 */
package com.zaltenex.liveclass.app.camera.model;

/**
 * One video stream of the class: the channel it plays in (top sid, the teacher's) and the stream
 * in it (sub sid).
 */
public class VideoStreamInfoExt {
    private long topSid;
    private long subSid;

    public VideoStreamInfoExt() {
    }

    public VideoStreamInfoExt(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public void setTeacherId(long teacherId) {
        this.topSid = teacherId;
    }

    public void setStreamId(long streamId) {
        this.subSid = streamId;
    }

    /**
     * For example, topSid 5 and subSid 9 match (5, 9) but not (5, 8).
     */
    public boolean matches(long teacherId, long streamId) {
        return topSid == teacherId && subSid == streamId;
    }
}
