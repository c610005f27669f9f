/*
 * A join stores the token, channel and uid at once, but the state changes later, in a task posted
 * to the calling thread's looper or else the main one. Leaving or stopping clears the channel and
 * raises the disconnected event.
 */
package sg.bigo.opensdk.api.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.polly.mobile.videosdk.LorleliaOrientation;
import com.polly.mobile.videosdk.LorleliaVideoFrameParam;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.bigo.opensdk.api.IAVEngine;
import sg.bigo.opensdk.api.IAVEngineCallback;
import sg.bigo.opensdk.api.IAudioFrameObserver;
import sg.bigo.opensdk.api.IDeveloperMock;
import sg.bigo.opensdk.api.callback.BigoBeautifyDrawFrameCallback;
import sg.bigo.opensdk.api.callback.BigoMediaSideCallback;
import sg.bigo.opensdk.api.callback.JoinChannelCallback;
import sg.bigo.opensdk.api.callback.OnChannelUsersCallback;
import sg.bigo.opensdk.api.callback.OnSetPriorityUidListCallback;
import sg.bigo.opensdk.api.callback.OnUserInfoListNotifyCallback;
import sg.bigo.opensdk.api.callback.OnUserInfoNotifyCallback;
import sg.bigo.opensdk.api.callback.RoomOperateCallback;
import sg.bigo.opensdk.api.struct.AppConfig;
import sg.bigo.opensdk.api.struct.BigoRendererView;
import sg.bigo.opensdk.api.struct.BigoVideoCanvas;
import sg.bigo.opensdk.api.struct.LiveTranscoding;
import sg.bigo.opensdk.api.struct.VideoCanvas;
import sg.bigo.opensdk.api.struct.WatermarkOptions;
import sg.bigo.opensdk.rtm.TestEnv;
import sg.bigo.opensdk.utils.Log;

/**
 * Stand-in for the Bigo audio/video engine (a native engine, not served, not rebuilt). It keeps
 * the app config (through the engine's ClientConfig), the token, the client role and the channel it
 * joined, and raises its events through the engine's callback wrapper to the callbacks the app
 * registers. It has no server and no media: a join is reported joined (connection state 2,
 * connected) on the caller's looper with no remote users; it captures, sends and plays nothing,
 * and every media call is taken and does nothing (answering 0, false or null).
 */
public class AVEngineProxy extends IAVEngine {
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTED = 2;

    private final AVContext avContext;
    private final ClientConfig clientConfig;
    private String token;
    private String channelName;
    private int clientRole;
    private int connectionState = STATE_DISCONNECTED;

    /**
     * The preload flag, app id and test environment are not used here, and with no looper the
     * wrapper gets the main one.
     */
    public AVEngineProxy(Context context, boolean preload, String appId, Looper looper,
                         IAVEngineCallback callback, TestEnv testEnv) {
        avContext = new AVContext(context, looper != null ? looper : Looper.getMainLooper());
        clientConfig = new ClientConfig(avContext, context);
        avContext.clientConfig = clientConfig;
        setEngineCallback(callback);
    }

    /** Loads nothing: the engine's native libraries are not in the build. */
    public static void preloadEngine(Context context, boolean enablePreload) {
    }

    public AVContext getAVContext() {
        return avContext;
    }

    @Override public void preConnectLbs() {}
    @Override public void setLogger(Log.ILog iLog) { Log.setLogger(iLog); }
    @Override public Log.ILog getLogger() { return Log.getLogger(); }

    /**
     * A null callback is ignored, and nothing is removed here, so earlier handlers stay
     * registered.
     */
    @Override
    public void setEngineCallback(IAVEngineCallback engineCallback) {
        if (engineCallback != null) {
            avContext.addCallback(engineCallback);
        }
    }

    @Override
    public void removeCallback(IAVEngineCallback callback) {
        avContext.removeCallback(callback);
    }

    @Override
    public void setAppConfig(AppConfig config) {
        clientConfig.setAppConfig(config);
    }

    /**
     * Leaving first raises the disconnected event while handlers are still registered, and release
     * clears them only after that.
     */
    @Override
    public void stopAll() {
        markLeaveChannel();
        avContext.release();
    }

    @Override
    public void release() {
        stopAll();
    }

    /**
     * The token is only stored; no server checks it and no expiry event follows.
     */
    @Override
    public void renewToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * The event fires only when the role differs and a channel is set (joined or join pending),
     * with null room info. For example, going from role 1 to 2 after markJoinChannel gives
     * onClientRoleChanged(1, 2, null).
     */
    @Override
    public void markClientRole(int role) {
        int oldRole = clientRole;
        clientRole = role;
        if (oldRole != role && channelName != null) {
            avContext.getCallbackWrapper().onClientRoleChanged(oldRole, role, null);
        }
    }

    /**
     * No server is contacted and the token is not checked. The success reports session and channel
     * id 0, and the elapsedRealtime milliseconds from this call to the posted task.
     */
    @Override
    public void markJoinChannel(String token, String channelName, long uid, String info, JoinChannelCallback callback) {
        final long start = SystemClock.elapsedRealtime();
        this.token = token;
        this.channelName = channelName;
        avContext.getNetworkConfig().uid = uid;
        // Until this task runs, getConnectionState still gives 1. A leave, or a join under another
        // name, before it runs makes the name check drop this stale result, and the callback is
        // then never called.
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(() -> {
            if (!channelName.equals(this.channelName)) {
                return;
            }
            connectionState = STATE_CONNECTED;
            callback.onSuccess(new ChannelInfo(channelName, 0L, 0L,
                    (int) (SystemClock.elapsedRealtime() - start), info));
            avContext.getCallbackWrapper().onConnectionStateChanged(STATE_CONNECTED, 0);
        });
    }

    /**
     * The account name is dropped and uid 0 is used.
     */
    @Override
    public void joinChannelWithUserAccount(String token, String channelName, String userAccount, String info, JoinChannelCallback callback) {
        markJoinChannel(token, channelName, 0L, info, callback);
    }

    /**
     * A leave with no channel, or a repeated leave, raises nothing. A leave made before the posted
     * join task runs still raises disconnected, and that task then returns early.
     */
    @Override
    public void markLeaveChannel() {
        if (channelName != null) {
            channelName = null;
            connectionState = STATE_DISCONNECTED;
            avContext.getCallbackWrapper().onConnectionStateChanged(STATE_DISCONNECTED, 0);
        }
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    // The media calls: taken, nothing captured, sent or played.
    @Override public void setMuted(boolean muted) {}
    @Override public void stopLegacy() {}
    @Override public int getCallCount() { return 0; }
    @Override public int getState() { return 0; }
    @Override public int getStatus() { return 0; }
    @Override public boolean isEnabled() { return false; }
    @Override public boolean isConnected() { return false; }
    @Override public boolean isVideoReady(int uid) { return false; }
    @Override public boolean isRunning() { return false; }
    @Override public void pauseEngine() {}
    @Override public void resumeEngine() {}
    @Override public void setAudioEnabled(boolean enabled) {}
    @Override public int setVolumeOfEffect(int soundId, double volume) { return 0; }
    @Override public int setEffectsVolume(double volume) { return 0; }
    @Override public double getVolume() { return 0; }
    @Override public int preloadEffect(int soundId, String filePath) { return 0; }
    @Override public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, boolean startPos) { return 0; }
    @Override public int pauseEffect(int soundId) { return 0; }
    @Override public int pauseAllEffects() { return 0; }
    @Override public int resumeEffect(int soundId) { return 0; }
    @Override public int stopEffect(int soundId) { return 0; }
    @Override public int unloadEffect(int soundId) { return 0; }
    @Override public int setLiveTranscoding(LiveTranscoding transcoding) { return 0; }
    @Override public int addVideoWatermark(WatermarkOptions options) { return 0; }
    @Override public void setSticker(String sticker) {}
    @Override public void enableVenusEngine(String engineArgs) {}
    @Override public void setBeautifyFilter(String beautifyType, int beautifyArg) {}
    @Override public void setBeautifyStrength(int beautifyStrength) {}
    @Override public void setBeautifyWhiteSkin(String beautifyWhiteSkin, int beautifyWhiteSkinStrength) {}
    @Override public void setBeautifyThinFace(int beautifyThinFaceStrength) {}
    @Override public void setBeautifyBigEye(int beautifyBigEyeStrength) {}
    @Override public void adjustRecordingSignalVolume(int volume) {}
    @Override public void adjustPlaybackSignalVolume(int volume) {}
    @Override public int getAudioMixingDuration() { return 0; }
    @Override public int setAudioMixingPosition(int position) { return 0; }
    @Override public int getAudioMixingCurrentPosition() { return 0; }
    @Override public void setAudioMixingPitch(int pitch) {}
    @Override public int getAudioMixingPlayoutVolume() { return 0; }
    @Override public void adjustAudioMixingPlayoutVolume(int volume) {}
    @Override public void adjustAudioMixingPublishVolume(int volume) {}
    @Override public void adjustAudioMixingVolume(int volume) {}
    @Override public int getEffectPlayPosition(int soundId) { return 0; }
    @Override public int getEffectFileDuration(int soundId) { return 0; }
    @Override public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {}
    @Override public int pushVideoFrameWithParam(ByteBuffer data, int bytesPerRow, LorleliaVideoFrameParam params, double timeStamp) { return 0; }
    @Override public void pushVideoFrame(byte[] data, int width, int height, int angle, int type) {}
    @Override public boolean takeSnapshot(int uid, OutputStream stream) { return false; }
    @Override public Map<String, Object> getExtraInfo() { return null; }
    @Override public String getSdkInfo() { return null; }
    @Override public String getVersionName() { return null; }
    @Override public void enableDebug(boolean enable) {}
    @Override public void enableLocalAudio(boolean enable) {}
    @Override public void enableLocalVideo(boolean enable) {}
    @Override public void pauseAudioMixing() {}
    @Override public void muteLocalAudioStream(boolean mute) {}
    @Override public int muteRemoteAudioStream(long uid, boolean mute) { return 0; }
    @Override public int muteAllRemoteAudioStreams(boolean mute) { return 0; }
    @Override public int muteRemoteVideoStream(long uid, boolean mute) { return 0; }
    @Override public int muteAllRemoteVideoStreams(boolean mute) { return 0; }
    @Override public int setRecordingVolume(double volume) { return 0; }
    @Override public int getUserVolume(long uid) { return 0; }
    @Override public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) { return 0; }
    @Override public void setEnableSpeakerphone(boolean enableSpeaker) {}
    @Override public int setAudioRouteMode(int mode) { return 0; }
    @Override public void startAudioMixing(String filePath, boolean replace, boolean cycle, int cycleCount) {}
    @Override public int setAudioRates(int recordRate, int playRate) { return 0; }
    @Override public int setAudioProfile(int profile, int scenario) { return 0; }
    @Override public int setAudioChannels(int channels, int level) { return 0; }
    @Override public int getAudioVolumeLevel(int user, int type) { return 0; }
    @Override public void setLocalRenderMode(int renderMode) {}
    @Override public void setLocalVideoMirrorMode(int mode) {}
    @Override public void setCameraTorchOn(boolean torchState) {}
    @Override public void setAllVideoMaxEncodeParams(int maxResolutionIndex, int maxFrameRate) {}
    @Override public void setVideoCropParams(int captureWidth, int captureHeight, int previewWidth, int previewHeight, boolean enableStabilization, double flipRotation) {}
    @Override public void setBeautifyDrawFrameCallback(BigoBeautifyDrawFrameCallback beautifyCallback) {}
    @Override public void setBigoMediaSideCallback(BigoMediaSideCallback mediaSideCallback) {}
    @Override public void setMediaSideFlags(boolean sendSei, boolean atSeiSpec, int interval) {}
    @Override public void sendMediaSideInfo(ByteBuffer data) {}
    @Override public void attachRendererView(BigoRendererView view) {}
    @Override public IDeveloperMock getDeveloperMock() { return null; }
    @Override public void setupLocalView(BigoVideoCanvas videoCanvas) {}
    @Override public void setupLocalVideo(VideoCanvas videoCanvas) {}
    @Override public void setupRemoteView(BigoVideoCanvas videoCanvas) {}
    @Override public void setupRemoteVideo(VideoCanvas videoCanvas) {}
    @Override public void stopCapture() {}
    @Override public void setAudioMode(int mode) {}
    @Override public void enableLoopback(boolean enable) {}
    @Override public void enableAudio(boolean enable) {}
    @Override public void releaseVideoCanvas() {}
    @Override public int setAudioSampleRate(int samplerate) { return 0; }
    @Override public int setPlaybackGain(int volume) { return 0; }
    @Override public int registerAudioFrameObserver(IAudioFrameObserver observer) { return 0; }
    @Override public int getAudioLevel(int level) { return 0; }
    @Override public void startAudio() {}
    @Override public void stopAudio() {}
    @Override public void enableEchoCancellation(boolean cancel) {}
    @Override public void enableRecording(boolean enableOrDisableRecording) {}
    @Override public void joinPKChannel(String token, String channelName, String optionalInfo, long pkId, JoinChannelCallback callback) {}
    @Override public void leavePKChannel() {}
    @Override public void setChannelPriorityUids(String token, String channel, long ownerId, List<Long> uids, OnSetPriorityUidListCallback callback) {}
    @Override public int addPublishStreamUrl(String url) { return 0; }
    @Override public int removePublishStreamUrl(String url) { return 0; }
    @Override public void queryChannelUsers(int result, OnChannelUsersCallback callback) {}
    @Override public void kickAll(int rescode, String reason, int uids, RoomOperateCallback callback) {}
    @Override public void kickUser(int rescode, String reason, Set<Long> uids, int time, RoomOperateCallback callback) {}
    @Override public void clearFirstVideoFrameFlag(long uid) {}
    @Override public void getUserInfoListByUids(long resCode, List<Long> uids, OnUserInfoListNotifyCallback callback) {}
    @Override public void getUserInfoByUid(long resCode, OnUserInfoNotifyCallback callback) {}
    @Override public void setLocalVideoOrientation(LorleliaOrientation orientation) {}
    @Override public void registerLocalUserAccount(String userAccount, OnUserInfoNotifyCallback callback) {}
    @Override public void getUserInfoByUserAccount(String userAccount, OnUserInfoNotifyCallback callback) {}
}
