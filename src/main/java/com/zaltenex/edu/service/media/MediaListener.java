/*
 * Callbacks through which AgoraSDK reports media events, passing Agora uids widened to long as
 * remoteId.
 */
package com.zaltenex.edu.service.media;

/**
 * 音视频接口监听
 */
public interface MediaListener {

    void onJoinRoomSuccess(String roomId, String agoraId, int elapsed);
    void onVideoStreamStart(long remoteId);
    void onVideoStreamStop(long remoteId, boolean stop);

    void onVideoSizeChanged(long remoteId, int width, int height, int elapsed);

    void switchLivePlatform(String platform);

    void onFirstLocalVideoFrameSent(int elapsed);

    void onRemoteVideoPlay(long remoteId);

    /**
     * 网络质量回调
     * @param remoteId
     * @param uplinkQuality
     * @param downlinkQuality
     */
    void onNetworkQuality(long remoteId, int uplinkQuality, int downlinkQuality);

    /**
     * AgoraSDK passes true from onRequestToken and false from onTokenPrivilegeWillExpire.
     */
    void onLiveTokenRefresh(boolean request);

}
