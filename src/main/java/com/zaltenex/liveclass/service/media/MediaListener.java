/*
 * Callback interface for media events that MediaService delivers. The stream calls carry a group
 * and stream id (the arrival call also a sub sid, app id and uid), two calls carry a uid with a
 * status or volume, and the camera preview calls carry a VideoPreview or nothing.
 */
package com.zaltenex.liveclass.service.media;

import com.duowan.mobile.mediaproxy.VideoPreview;

/**
 * What MediaService reports from the audio/video engine, under the names it calls: a stream's
 * group and id, its start and end, decoder packets, speakers and volumes, the camera preview.
 */
public interface MediaListener {
    /** A video stream arrived: its group and id, the group's sub sid and app id, its user. */
    void onPlaybackProgress(long userGroup, long streamId, long subSid, int appId, int uid);

    /** A video stream started playing. */
    void onDelayUpdated(long userGroup, long streamId);

    /** A video stream went away. */
    void onTrafficUpdated(long userGroup, long streamId);

    void onPacketStats(long groupId, long streamId, int packetSize);

    /** A user started (status 1) or stopped speaking. */
    void onBufferSizeChanged(int uid, int status);

    /** A user's audio volume. */
    void onVideoSizeChanged(int uid, int volume);

    void onPreviewReady(VideoPreview videoPreview);

    /** The camera preview stopped. */
    void onStarted();
}
