/*
 * Implements all nine MediaListener callbacks as empty methods. An instance passed to
 * AgoraSDK.setMediaListener discards every event, while a subclass can override just the callbacks
 * it needs and leave the rest as no-ops.
 */
package com.zaltenex.edu.service.media;

public class MediaListenerImpl implements MediaListener {
    @Override
    public void onJoinRoomSuccess(String roomId, String agoraId, int elapsed) {
    }

    @Override
    public void onVideoStreamStart(long remoteId) {
    }

    @Override
    public void onVideoStreamStop(long remoteId, boolean stop) {
    }

    @Override
    public void onVideoSizeChanged(long remoteId, int width, int height, int elapsed) {
    }

    @Override
    public void switchLivePlatform(String platform) {

    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {

    }

    @Override
    public void onRemoteVideoPlay(long remoteId) {

    }

    @Override
    public void onNetworkQuality(long remoteId, int uplinkQuality, int downlinkQuality) {

    }

    @Override
    public void onLiveTokenRefresh(boolean request) {
    }
}
