/*
 * Event hooks for an app handler, covering connection, user, first-frame, mute, statistics,
 * streaming and role events. No native engine runs in this build, so none of these events comes
 * from real media or a server.
 */
package sg.bigo.opensdk.api;

import com.polly.mobile.mediasdk.AudioStats;
import com.polly.mobile.mediasdk.KMediaRtmpStreamErrCode;
import com.polly.mobile.mediasdk.KMediaRtmpStreamState;
import com.polly.mobile.mediasdk.LocalAudioStats;
import com.polly.mobile.videosdk.LocalVideoStats;
import com.polly.mobile.videosdk.VideoStats;

import java.util.Map;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the engine's events, as
 * its callback wrapper raises them; each does nothing unless the app's handler overrides it.
 */
public abstract class IAVEngineCallback {
    public void onError(int errorCode) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onFirstLocalAudioPkgSend(int elapsed) {
    }

    public void onFirstLocalVideoPkgSend(int elapsed) {
    }

    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onLocalVideoStateChanged(int state) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onFaceNumGot(int num) {
    }

    public void onTokenPrivilegeWillExpire(String channelKey) {
    }

    public void onUserJoined(ChannelMicUser micUser, int elapsed) {
    }

    public void onUserOffline(ChannelMicUser micUser, int reason) {
    }

    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
    }

    public void onUserMuteAudio(long uid, boolean muted) {
    }

    public void onUserMuteVideo(long uid, boolean muted) {
    }

    public void onAudioRoomStats(AudioStats stats) {
    }

    public void onVideoRoomStats(VideoStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onNetworkQuality(long uid, int txQuality, int rxQuality) {
    }

    public void onReport(int eventType, Map<String, String> eventDetails) {
    }

    public void onTwoIntEvent(int eventType, int eventValue) {
    }

    public void onIntBooleanEvent(int eventType, boolean eventValue) {
    }

    public void onMicrophoneEnabled(boolean enabled) {
    }

    public void onNetworkStatsArray(long[] audioUids, int[] volumeSdu, int[] volumeAvg, String[] users, int recordingVolume) {
    }

    public void onEngineEvent() {
    }

    public void onRemoteUids(long[] audioUids) {
    }

    public void onKicked() {
    }

    public void onVideoSizeChanged(long uid, int width, int height, int rotation) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onLongEvent(long uid) {
    }

    public void onLiveTranscodingInfoUpdated() {
    }

    public void onRequestToken() {
    }

    public void onFrameData(byte[] data, int length, int width, int height, int format, int rotation, long timestamp) {
    }

    public void onRtmpStreamingStateChanged(String url, KMediaRtmpStreamState state, KMediaRtmpStreamErrCode errCode) {
    }

    public void onAudioEffectStateChange(int state, int stateMachineIndex, int errorCode) {
    }

    public void onFirstRemoteVideoDecoded(long uid, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(long uid, int elapsed) {
    }

    public void onFirstRemoteVideoPkgReceived(long uid) {
    }

    public void onFirstRemoteAudioDecoded(long uid, int elapsed) {
    }

    public void onFirstRemoteAudioPkgReceived(long uid) {
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
    }

    public void onClientRoleChanged(int oldRole, int newRole, ChannelMicUser newRoomInfo) {
    }
}
