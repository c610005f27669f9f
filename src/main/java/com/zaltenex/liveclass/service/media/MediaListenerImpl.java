/*
 * Empty implementation of every MediaListener method, so a listener can extend it and override
 * only the calls it handles. Any callback left alone does nothing, and adding a method to
 * MediaListener needs a matching empty override here.
 */
package com.zaltenex.liveclass.service.media;

import com.duowan.mobile.mediaproxy.VideoPreview;

/**
 * A MediaListener that ignores everything, for listeners that want only some calls.
 */
public class MediaListenerImpl implements MediaListener {
    @Override public void onPlaybackProgress(long userGroup, long streamId, long subSid, int appId, int uid) {}
    @Override public void onDelayUpdated(long userGroup, long streamId) {}
    @Override public void onTrafficUpdated(long userGroup, long streamId) {}
    @Override public void onPacketStats(long groupId, long streamId, int packetSize) {}
    @Override public void onBufferSizeChanged(int uid, int status) {}
    @Override public void onVideoSizeChanged(int uid, int volume) {}
    @Override public void onPreviewReady(VideoPreview videoPreview) {}
    @Override public void onStarted() {}
}
