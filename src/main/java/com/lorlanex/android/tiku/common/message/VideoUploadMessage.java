/*
 * Tags a bus message with its one Type. Unlike the other messages it does not override put, so
 * chained puts return BaseMessage rather than this type.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * The video screen's message to the time keeping service: VIDEO_ACTIVITY_PASS_DATA hands it the
 * lesson's time keeper ("timekeeper") and the lesson id ("lid").
 */
public class VideoUploadMessage extends BaseMessage {

    public enum Type {
        VIDEO_ACTIVITY_PASS_DATA
    }

    public final Type type;

    public VideoUploadMessage(Type type) {
        this.type = type;
    }
}
