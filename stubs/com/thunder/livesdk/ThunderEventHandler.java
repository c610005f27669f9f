/*
 * Subclasses override only the callbacks they need, as each one here has an empty body; the
 * statistics classes are bare public int fields left at zero, and onRoomStats takes
 * ThunderNotification's RoomStats rather than the nested RoomStats that onLeaveRoom takes.
 */
package com.thunder.livesdk;

/**
 * Stand-in for the live audio/video engine's event handler (not served): the callbacks a room's
 * media reports, all empty here, and the statistics they carry. The stand-in engine sends none.
 */
public abstract class ThunderEventHandler {

    /** What a left room reports. */
    public static class RoomStats {
        public int temp;
    }

    /** The local audio stream. */
    public static class LocalAudioStats {
        public int sendSampleRate;
        public int sendBitrate;
        public int encodedBitrate;
    }

    /** The local video stream. */
    public static class LocalVideoStats {
        public int qualityAdaptIndication;
        public int codecType;
        public int sentBitrate;
        public int configBitRate;
        public int encodedBitrate;
        public int sentFrameRate;
        public int configFrameRate;
    }

    /** One speaker's volume. */
    public static class AudioVolumeInfo {
    }

    /** A remote user's audio. */
    public static class RemoteAudioStats {
        public int receivedBitrate;
        public int frameLossRate;
        public int quality;
        public int receivedSampleRate;
        public int totalFrozenTime;
        public int frozenRate;
        public int jitterBufferDelay;
        public int networkTransportDelay;
    }

    /** A remote user's video. */
    public static class RemoteVideoStats {
        public int delay;
        public int receivedBitrate;
        public int packetLossRate;
        public int totalFrozenTime;
        public int frozenRate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
    }

    public void onAudioCapturePcmData(byte[] data, int dataSize, int captureFrameRate, int channel) {
    }

    public void onAudioPlayData(byte[] data, long dataSize, long sampleRate, String uid, long channel) {
    }

    public void onAudioPlaySpectrumData(byte[] vals) {
    }

    public void onAudioQuality(String uid, int quality, short delay, short lost) {
    }

    public void onAudioRenderPcmData(byte[] data, int dataSize, long sampleRate, int channels, int audioFrameRate) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onBizAuthResult(boolean isAuthOk, int authIntRet) {
    }

    public void onCaptureVolumeIndication(int totalvolume, int alteredBeauty_volume, int vadflag) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStatus(int status) {
    }

    public void onError(int error) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onJoinRoomSuccess(String roomid, String strUid, int elapsed) {
    }

    public void onLeaveRoom(RoomStats roomStats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onLocalAudioStatusChanged(int status, int reason) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onLocalVideoStatusChanged(int status, int reason) {
    }

    public void onNetworkQuality(String strUid, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int networkType) {
    }

    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onPublishStreamToCDNStatus(String cdnUrl, int status) {
    }

    public void onRecvUserAppMsgData(byte[] data, String uid) {
    }

    public void onRemoteAudioPlay(String uid, int elapse) {
    }

    public void onRemoteAudioStateChangedOfUid(String uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStatsOfUid(String uid, RemoteAudioStats stats) {
    }

    public void onRemoteAudioStopped(String uid, boolean stop) {
    }

    public void onRemoteVideoPlay(String uid, int width, int height, int elapse) {
    }

    public void onRemoteVideoStateChangedOfUid(String uid, int state, int reason, int elapsed) {
    }

    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats stats) {
    }

    public void onRoomStats(ThunderNotification.RoomStats stats) {
    }

    public void onSdkAuthResult(int authRet) {
    }

    public void onRemoteVideoStopped(String uid, boolean stop) {
    }

    public void onTokenRequested() {
    }

    public void onTokenWillExpire(byte[] bytes) {
    }

    public void onUserBanned(boolean status) {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onSendAppMsgDataFailedStatus(int status) {
    }
}
