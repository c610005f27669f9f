/*
 * Declares the public engine surface and keeps the process-wide engine in one static slot. Every
 * create overload funnels into the five-argument form, which calls AVEngineProxy.preloadEngine,
 * builds an AVEngineProxy on the first call, and on later calls only swaps the callback on the
 * existing object. destroy stops that object and empties the slot. Create and destroy lock the
 * same IAVEngine.class monitor, so they never interleave. Everything else is abstract and left to
 * the proxy: audio, effects, mixing, video, beauty settings, channel joins and user queries.
 */
package sg.bigo.opensdk.api;

import android.content.Context;
import android.os.Looper;

import com.polly.mobile.videosdk.LorleliaOrientation;
import com.polly.mobile.videosdk.LorleliaVideoFrameParam;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.lorlelia.common.annotation.Keep;
import sg.lorlelia.common.annotation.NonNull;
import sg.bigo.opensdk.api.callback.BigoBeautifyDrawFrameCallback;
import sg.bigo.opensdk.api.callback.BigoMediaSideCallback;
import sg.bigo.opensdk.api.callback.JoinChannelCallback;
import sg.bigo.opensdk.api.callback.OnChannelUsersCallback;
import sg.bigo.opensdk.api.callback.OnSetPriorityUidListCallback;
import sg.bigo.opensdk.api.callback.OnUserInfoListNotifyCallback;
import sg.bigo.opensdk.api.callback.OnUserInfoNotifyCallback;
import sg.bigo.opensdk.api.callback.RoomOperateCallback;
import sg.bigo.opensdk.api.impl.AVEngineProxy;
import sg.bigo.opensdk.api.struct.AppConfig;
import sg.bigo.opensdk.api.struct.BigoRendererView;
import sg.bigo.opensdk.api.struct.BigoVideoCanvas;
import sg.bigo.opensdk.api.struct.LiveTranscoding;
import sg.bigo.opensdk.api.struct.VideoCanvas;
import sg.bigo.opensdk.api.struct.WatermarkOptions;
import sg.bigo.opensdk.rtm.TestEnv;
import sg.bigo.opensdk.utils.Log;

import avsdk.internal.core.SdkFlags;

@Keep
public abstract class IAVEngine {
    /**
     * The single shared engine, null before the first successful create and after destroy. It is
     * public and non-final, so code outside the class can also read or overwrite it without taking
     * the class lock.
     */
    public static IAVEngine instance;

    /**
     * Shorthand for the Looper form with a null Looper, and through it for the TestEnv form with a
     * null TestEnv. See the five-argument create for what happens when an engine already exists.
     */
    public static synchronized IAVEngine create(Context context, String appId, IAVEngineCallback callback) {
        return create(context, appId, null, callback);
    }

    /**
     * Acts on the static instance rather than on this object, so calling it on any IAVEngine
     * reference tears down whatever engine the slot currently holds. It is an instance method but
     * takes the class lock explicitly, the same monitor the static synchronized create methods
     * use.
     */
    public void destroy() {
        synchronized (IAVEngine.class) {
            // Reading into a local inside the lock means stopAll runs on the engine that was
            // current when destroy began. With an empty slot nothing is stopped and no GC request
            // is made.
            IAVEngine engine = instance;
            if (engine != null) {
                // stopAll, not release, is what runs here. It runs before the slot is cleared, so
                // a create waiting on the lock cannot hand out the engine while it is still being
                // stopped.
                engine.stopAll();
                instance = null;
                // Only a hint to the runtime; clearing the slot is what lets the old proxy be
                // collected once nothing else refers to it.
                System.gc();
            }
        }
    }

    /**
     * Adds the Looper to the shorthand form and passes a null TestEnv on.
     */
    public static synchronized IAVEngine create(Context context, String appId, Looper looper, IAVEngineCallback callback) {
        return create(context, appId, looper, callback, null);
    }

    /**
     * The form every overload ends in. Example: create(ctx, "a", cb1) with an empty slot builds a
     * proxy bound to "a". A following create(ctx, "b", null, cb2) finds that proxy, calls
     * setEngineCallback(cb2) on it and returns it, so the "b", the Looper and the TestEnv of the
     * second call have no effect. A null Context returns null and leaves the slot as it was.
     */
    @Deprecated
    public static synchronized IAVEngine create(Context context, String appId, Looper looper, IAVEngineCallback callback, TestEnv testEnv) {
        // The flag is read on each call and passed both to the preload step and, on first
        // creation, to the proxy constructor.
        boolean enablePreload = SdkFlags.preloadEnabled;
        if (context != null) {
            // Runs on every call with a non-null context, including calls that reuse an existing
            // engine. Only the application context is handed on, so an Activity passed in is not
            // what the engine receives.
            AVEngineProxy.preloadEngine(context.getApplicationContext(), enablePreload);
            IAVEngine engine = instance;
            if (engine == null) {
                instance = new AVEngineProxy(context.getApplicationContext(), enablePreload, appId, looper, callback, testEnv);
            } else {
                // Reuse path: only the callback changes, through the abstract setter the proxy
                // implements.
                engine.setEngineCallback(callback);
            }
            // Returns the slot rather than the local, so the first-creation branch returns the new
            // proxy and the reuse branch returns the same object it updated.
            return instance;
        }
        return null;
    }

    public abstract void preConnectLbs();

    @Deprecated
    public abstract void setMuted(boolean muted);

    public abstract void setLogger(Log.ILog iLog);

    public abstract Log.ILog getLogger();

    /**
     * Called by create when an engine already exists, replacing the callback given at first
     * creation.
     */
    public abstract void setEngineCallback(IAVEngineCallback engineCallback);

    public abstract void removeCallback(IAVEngineCallback callback);

    public abstract void setAppConfig(AppConfig config);

    @Deprecated
    public abstract void stopLegacy();

    /**
     * Called by destroy on the current engine before the static slot is cleared; destroy does not
     * call release.
     */
    public abstract void stopAll();

    public abstract void release();

    public abstract int getCallCount();

    public abstract int getState();

    public abstract int getStatus();

    public abstract boolean isEnabled();

    public abstract boolean isConnected();

    /**
     * Takes an int uid, while the mute and volume methods below take long uids.
     */
    public abstract boolean isVideoReady(int uid);

    public abstract boolean isRunning();

    public abstract void pauseEngine();

    public abstract void resumeEngine();

    public abstract void renewToken(String token);

    public abstract void setAudioEnabled(boolean enabled);

    public abstract int setVolumeOfEffect(int soundId, double volume);

    public abstract int setEffectsVolume(double volume);

    public abstract double getVolume();

    public abstract int preloadEffect(int soundId, String filePath);

    public abstract int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, boolean startPos);

    public abstract int pauseEffect(int soundId);

    public abstract int pauseAllEffects();

    public abstract int resumeEffect(int soundId);

    public abstract int stopEffect(int soundId);

    public abstract int unloadEffect(int soundId);

    public abstract int setLiveTranscoding(LiveTranscoding transcoding);

    public abstract int addVideoWatermark(WatermarkOptions options);

    public abstract void setSticker(String sticker);

    public abstract void enableVenusEngine(String engineArgs);

    public abstract void setBeautifyFilter(String beautifyType, int beautifyArg);

    public abstract void setBeautifyStrength(int beautifyStrength);

    public abstract void setBeautifyWhiteSkin(String beautifyWhiteSkin, int beautifyWhiteSkinStrength);

    public abstract void setBeautifyThinFace(int beautifyThinFaceStrength);

    public abstract void setBeautifyBigEye(int beautifyBigEyeStrength);

    public abstract void adjustRecordingSignalVolume(int volume);

    public abstract void adjustPlaybackSignalVolume(int volume);

    public abstract int getAudioMixingDuration();

    public abstract int setAudioMixingPosition(int position);

    public abstract int getAudioMixingCurrentPosition();

    public abstract void setAudioMixingPitch(int pitch);

    public abstract int getAudioMixingPlayoutVolume();

    public abstract void adjustAudioMixingPlayoutVolume(int volume);

    public abstract void adjustAudioMixingPublishVolume(int volume);

    public abstract void adjustAudioMixingVolume(int volume);

    public abstract int getEffectPlayPosition(int soundId);

    public abstract int getEffectFileDuration(int soundId);

    public abstract void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad);

    /**
     * Frame input that pairs a ByteBuffer with its row stride, frame parameters and a timestamp.
     * The deprecated pushVideoFrame below takes a byte array with width, height, angle and type
     * instead.
     */
    public abstract int pushVideoFrameWithParam(ByteBuffer data, int bytesPerRow, LorleliaVideoFrameParam params, double timeStamp);

    @Deprecated
    public abstract void pushVideoFrame(byte[] data, int width, int height, int angle, int type);

    @Deprecated
    public abstract boolean takeSnapshot(int uid, OutputStream stream);

    public abstract Map<String, Object> getExtraInfo();

    public abstract String getSdkInfo();

    public abstract String getVersionName();

    public abstract void enableDebug(boolean enable);

    public abstract void enableLocalAudio(boolean enable);

    public abstract void enableLocalVideo(boolean enable);

    public abstract void pauseAudioMixing();

    public abstract void muteLocalAudioStream(boolean mute);

    public abstract int muteRemoteAudioStream(long uid, boolean mute);

    public abstract int muteAllRemoteAudioStreams(boolean mute);

    public abstract int muteRemoteVideoStream(long uid, boolean mute);

    public abstract int muteAllRemoteVideoStreams(boolean mute);

    public abstract int setRecordingVolume(double volume);

    public abstract int getUserVolume(long uid);

    public abstract int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker);

    public abstract void setEnableSpeakerphone(boolean enableSpeaker);

    public abstract int setAudioRouteMode(int mode);

    public abstract void startAudioMixing(String filePath, boolean replace, boolean cycle, int cycleCount);

    public abstract int setAudioRates(int recordRate, int playRate);

    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int setAudioChannels(int channels, int level);

    public abstract int getAudioVolumeLevel(int user, int type);

    public abstract void setLocalRenderMode(int renderMode);

    public abstract void setLocalVideoMirrorMode(int mode);

    public abstract void setCameraTorchOn(boolean torchState);

    public abstract int getConnectionState();

    public abstract void setAllVideoMaxEncodeParams(int maxResolutionIndex, int maxFrameRate);

    public abstract void setVideoCropParams(int captureWidth, int captureHeight, int previewWidth, int previewHeight, boolean enableStabilization, double flipRotation);

    @Deprecated
    public abstract void setBeautifyDrawFrameCallback(BigoBeautifyDrawFrameCallback beautifyCallback);

    public abstract void setBigoMediaSideCallback(BigoMediaSideCallback mediaSideCallback);

    public abstract void setMediaSideFlags(boolean sendSei, boolean atSeiSpec, int interval);

    public abstract void sendMediaSideInfo(ByteBuffer data);

    public abstract void attachRendererView(BigoRendererView view);

    public abstract IDeveloperMock getDeveloperMock();

    public abstract void setupLocalView(BigoVideoCanvas videoCanvas);

    public abstract void setupLocalVideo(@NonNull VideoCanvas videoCanvas);

    public abstract void setupRemoteView(BigoVideoCanvas videoCanvas);

    public abstract void setupRemoteVideo(@NonNull VideoCanvas videoCanvas);

    public abstract void stopCapture();

    public abstract void setAudioMode(int mode);

    public abstract void enableLoopback(boolean enable);

    public abstract void enableAudio(boolean enable);

    public abstract void releaseVideoCanvas();

    public abstract int setAudioSampleRate(int samplerate);

    public abstract int setPlaybackGain(int volume);

    public abstract int registerAudioFrameObserver(IAudioFrameObserver observer);

    public abstract int getAudioLevel(int level);

    public abstract void startAudio();

    public abstract void stopAudio();

    public abstract void enableEchoCancellation(boolean cancel);

    public abstract void enableRecording(boolean enableOrDisableRecording);

    public abstract void markLeaveChannel();

    public abstract void joinPKChannel(String token, String channelName, String optionalInfo, long pkId, @NonNull JoinChannelCallback callback);

    public abstract void leavePKChannel();

    public abstract void markClientRole(int role);

    public abstract void markJoinChannel(String token, String channelName, long uid, String info, @NonNull JoinChannelCallback callback);

    public abstract void setChannelPriorityUids(String token, String channel, long ownerId, List<Long> uids, @NonNull OnSetPriorityUidListCallback callback);

    public abstract int addPublishStreamUrl(String url);

    public abstract int removePublishStreamUrl(String url);

    public abstract void queryChannelUsers(int result, @NonNull OnChannelUsersCallback callback);

    public abstract void kickAll(int rescode, String reason, int uids, RoomOperateCallback callback);

    public abstract void kickUser(int rescode, String reason, Set<Long> uids, int time, RoomOperateCallback callback);

    public abstract void clearFirstVideoFrameFlag(long uid);

    public abstract void getUserInfoListByUids(long resCode, List<Long> uids, @NonNull OnUserInfoListNotifyCallback callback);

    public abstract void getUserInfoByUid(long resCode, @NonNull OnUserInfoNotifyCallback callback);

    public abstract void setLocalVideoOrientation(LorleliaOrientation orientation);

    public abstract void registerLocalUserAccount(String userAccount, @NonNull OnUserInfoNotifyCallback callback);

    public abstract void joinChannelWithUserAccount(String token, String channelName, String userAccount, String info, @NonNull JoinChannelCallback callback);

    public abstract void getUserInfoByUserAccount(String userAccount, @NonNull OnUserInfoNotifyCallback callback);
}
