/*
 * Wraps one Agora RtcEngine behind a lazily created singleton that is also the engine's event
 * handler. init creates and configures the engine, starting in the audience role with local audio
 * off; joinChannel, leave and release then drive the session. The camera and mic toggles share
 * videoEnabled, audioEnabled and clientRole to pick the role: publisher while either is on,
 * audience once both are off. Most SDK callbacks only report metrics. Stream, first-frame and
 * network-quality events are posted through a Handler to the MediaListener, token and size
 * callbacks call the listener directly, and failures are posted on EventBus.
 */
package com.zaltenex.edu.service.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.DevSettingInfo;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.event.MediaEvent;

import de.greenrobot.event.EventBus;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

/**
 * 视频直播教室Agora模块
 *
 */
public class AgoraSDK extends IRtcEngineEventHandler {

    /**
     * Message codes for messageHandler; each maps to one MediaListener callback, with msg.arg1
     * carrying a uid or, for the first local frame, the elapsed time.
     */
    private static final int MSG_VIDEO_STREAM_STOP = 1;
    private static final int MSG_VIDEO_STREAM_START = 2;
    private static final int MSG_REMOTE_VIDEO_PLAY = 3;  // 对方视频已启动
    private static final int MSG_FIRST_LOCAL_VIDEO_FRAME_SENT = 4;
    private static final int MSG_NETWORK_QUALITY = 5;

    /**
     * Role values passed straight to RtcEngine.setClientRole and stored in clientRole.
     */
    private static final int ROLE_PUBLISHER = 1;
    private static final int ROLE_AUDIENCE = 2;

    // 美颜参数(无法生效)
    static {
        new BeautyOptions(1, 0.7f, 0.5f, 0.1f);
    }

    /**
     * Null until init succeeds and again after release; the methods that use the engine, except
     * joinChannel, skip their work while it is null.
     */
    private RtcEngine rtcEngine;
    private MediaListener mediaListener;
    /**
     * Starts at 0, which matches neither role, so the first setClientRole call from init always
     * reaches the engine.
     */
    private int clientRole = 0; //0, 1 = Broadcaster, 2 = Audience
    /**
     * Set only by a successful joinChannel and cleared by leave and release; read only for the
     * isJoined metric.
     */
    private boolean joined;
    /**
     * These track the camera and mic toggles; each toggle reads the other flag to decide whether
     * the client may drop to the audience role.
     */
    private boolean videoEnabled;
    private boolean audioEnabled;

    /**
     * Cleared by release, so the next getInstance call builds a fresh object with a new handler.
     */
    private static AgoraSDK instance;
    public static AgoraSDK getInstance() {
        if (instance == null) {
            instance = new AgoraSDK();
        }
        return instance;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object, and listener calls posted here run on that thread. Each case checks
     * the listener again because it may be replaced or cleared between posting and delivery.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIDEO_STREAM_STOP:
                    if (null != mediaListener) {
                        // The stop flag is always false on this path.
                        mediaListener.onVideoStreamStop(msg.arg1, false);
                    }
                    break;
                case MSG_VIDEO_STREAM_START:
                    if (null != mediaListener) {
                        mediaListener.onVideoStreamStart(msg.arg1);
                    }
                    break;
                case MSG_REMOTE_VIDEO_PLAY:
                    if (null != mediaListener) {
                        mediaListener.onRemoteVideoPlay(msg.arg1);
                    }
                    break;
                case MSG_FIRST_LOCAL_VIDEO_FRAME_SENT:
                    if (null != mediaListener) {
                        mediaListener.onFirstLocalVideoFrameSent(msg.arg1);
                    }
                    break;
                case MSG_NETWORK_QUALITY:
                    if (null != mediaListener) {
                        // rxQuality travels boxed in msg.obj because a Message has only two int
                        // arguments, and both already carry uid and txQuality.
                        mediaListener.onNetworkQuality(msg.arg1, msg.arg2, (Integer) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only logs; the listener's onJoinRoomSuccess is not called from here.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        CLog.info("LC:AgoraSDK", "onJoinChannelSuccess: " + channel + ":uid =" + uid + ":elapsed =" + elapsed);
    }

    @Override
    public void onError(int err) {
        CLog.error("LC:AgoraSDK", "onError: " + err);
    }

    @Override
    public void onApiCallExecuted(int err, String api, String result) {
        // Logs only positive error codes; zero and negative values are ignored.
        if (err > 0) {
            CLog.info("LC:AgoraSDK", "onApiCallExecuted: " + err + "," + api + "," + result);
        }
    }

    /**
     * 连接丢失
     */
    @Override
    public void onConnectionLost() {
        CLog.info("LC:AgoraSDK", "onConnectionLost");
        String errMessage = "\u8fde\u63a5\u97f3\u89c6\u9891SDK\u5931\u8d25,\u8bf7\u91cd\u65b0\u8fdb\u5165!";
        // Notifies EventBus subscribers with failure code 6 and a fixed message, then records a
        // connectLost trace.
        EventBus.getDefault().post(new OnMediaFailEvent(6, errMessage));
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Trace.connectLost.key(), 0);
        metricsEvent.reportTrace();
    }

    @Override
    public void onRequestToken() {
        CLog.info("LC:AgoraSDK", "onRequestToken  ");
        // Called directly on the SDK's callback thread, not through messageHandler; true tells
        // this case apart from onTokenPrivilegeWillExpire, which passes false.
        if (null != mediaListener) {
            mediaListener.onLiveTokenRefresh(true);
        }
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Trace.tokenExpire.key(), 0);
        metricsEvent.reportTrace();
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // Logs only the session's total duration from the stats.
        CLog.info("LC:AgoraSDK", "onLeaveChannel: " + stats.totalDuration);

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {
        CLog.info("LC:AgoraSDK", "onUserOffline " + uid + "," + reason);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        CLog.info("LC:AgoraSDK", "onConnectionStateChanged: " +  state);
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        // Only the state is reported; the reason argument is ignored.
        metricsEvent.put(MediaEvent.Status.linkStatus.key(), state);
        metricsEvent.reportStatus();
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Status.local_video.localVideoState.key(), localVideoState);
        // The error code is reported as the change reason.
        metricsEvent.put(MediaEvent.Status.local_video.localVideoChangeReason.key(), error);
        metricsEvent.reportStatus();
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Status.local_audio.localAudioState.key(), state);
        metricsEvent.put(MediaEvent.Status.local_audio.localAudioChangeReason.key(), error);
        metricsEvent.reportStatus();
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        // Keyed by the remote uid as a string, so each remote user gets its own first-frame entry.
        metricsEvent.put(MediaEvent.Status.remote_audio.remoteAudioFirstFrameElapsed.key(uid + ""), elapsed);
        metricsEvent.reportStatus();
    }

    /**
     * @param uid 对方uid
     * @param width
     * @param height
     * @param elapsed 进房耗时,毫秒, 由onJoinChannelSuccess回调决定
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        CLog.info("LC:AgoraSDK", "onFirstRemoteVideoFrame: " + uid + "," + width + "," + height + "," + elapsed);
        // Posted rather than called so onRemoteVideoPlay runs on the handler's thread; the elapsed
        // time goes only to metrics.
        Message message = new Message();
        message.what = MSG_REMOTE_VIDEO_PLAY;
        message.arg1 = uid;
        messageHandler.sendMessage(message);

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Status.remote_video.remoteVideoFirstFrameElapsed.key(uid + ""), elapsed);
        metricsEvent.reportStatus();
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        CLog.info("LC:AgoraSDK", "onVideoSizeChanged :" + width + "," + height);

        // Unlike the stream callbacks, this calls the listener directly on the SDK thread,
        // widening uid to long and passing rotation as the fourth argument. Any exception from the
        // listener is caught and logged so it does not propagate back into the SDK callback.
        if (mediaListener != null) {
            try {
                mediaListener.onVideoSizeChanged((long) uid, width, height, rotation);
            } catch (Exception e) {
                CLog.info("LC:AgoraSDK", "onVideoSizeChanged error: " + uid);
            }
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {

        // An indication of 2 is reported as -1; every other value passes through unchanged, e.g. 1
        // stays 1.
        int adapt = stats.qualityAdaptIndication;
        if (adapt == 2) {
            adapt = -1;
        }

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Statistics.local_video.qualityAdapt.key(), adapt);
        // Stored as a boolean that is true only when codecType is 2.
        metricsEvent.put(MediaEvent.Statistics.local_video.createLocalVideoEvent.key(), stats.codecType == 2);
        metricsEvent.put(MediaEvent.Statistics.local_video.bitrate.bitrateActually.key(), stats.sentBitrate);
        metricsEvent.put(MediaEvent.Statistics.local_video.bitrate.bitrateConfig.key(), stats.targetBitrate);
        metricsEvent.put(MediaEvent.Statistics.local_video.bitrate.bitrateEncoder.key(), stats.encodedBitrate);
        metricsEvent.put(MediaEvent.Statistics.local_video.framerate.framerateActually.key(), stats.sentFrameRate);
        metricsEvent.put(MediaEvent.Statistics.local_video.framerate.framerateConfig.key(), stats.targetFrameRate);
        metricsEvent.put(MediaEvent.Statistics.local_video.framerate.framerateEncoder.key(), stats.sentFrameRate);
        metricsEvent.reportStatistics();
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Statistics.local_audio.createLocalAudioEvent.key(), stats.sentSampleRate);
        metricsEvent.put(MediaEvent.Statistics.local_audio.bitrate.bitrateActually.key(), stats.sentBitrate);
        metricsEvent.reportStatistics();

    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        // Also pushes the renderer frame rate into DevSettingInfo before the metrics are reported.
        DevSettingInfo.getInstance().setDisplayFps(stats.rendererOutputFrameRate);

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Statistics.remote_video.remoteVideoDelay.key(), stats.delay);
        metricsEvent.put(MediaEvent.Statistics.remote_video.remoteVideoBitrate.key(), stats.receivedBitrate);
        metricsEvent.put(MediaEvent.Statistics.remote_video.remoteVideoLossRate.key(), stats.packetLossRate);
        metricsEvent.put(MediaEvent.Statistics.remote_video.frozen.frozenDuration.key(), stats.totalFrozenTime);
        metricsEvent.put(MediaEvent.Statistics.remote_video.frozen.frozenRate.key(), stats.frozenRate);
        metricsEvent.put(MediaEvent.Statistics.remote_video.fps.fpsDecoder.key(), stats.decoderOutputFrameRate);
        metricsEvent.put(MediaEvent.Statistics.remote_video.fps.fpsRenderer.key(), stats.rendererOutputFrameRate);
        metricsEvent.reportStatistics();

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        CLog.info("LC:AgoraSDK", "onRemoteVideoStateChanged : " + uid + "," + state + "," + reason + "," + elapsed);

        // State 0 with reason 5 or 7 counts as a stop; state 1, or state 2 with reason 6, counts
        // as a start. Any other pair, e.g. state 2 with reason 1, skips both branches and only
        // reaches the per-uid state report below.
        if ((state == 0 && (reason == 5 || reason == 7))) {  //对方视频流停止
            CLog.info("LC:AgoraSDK", "remoteVideo stop :" + uid);

            Message message = new Message();
            message.what = MSG_VIDEO_STREAM_STOP;
            message.arg1 = uid;
            messageHandler.sendMessage(message);

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.remote_video.remoteVideoStopped.key(uid + ""), true);
            metricsEvent.reportStatus();

        } else if (state == 1 || (state == 2 && reason == 6)) {
            CLog.info("LC:AgoraSDK", "remoteVideo start :" + uid);

            Message message = new Message();
            message.what = MSG_VIDEO_STREAM_START;
            message.arg1 = uid;
            messageHandler.sendMessage(message);

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            // A start resets this uid's stopped flag to false and records the uid itself under its
            // own key.
            metricsEvent.put(MediaEvent.Status.remote_video.remoteVideoStopped.key(uid + ""),  false);
            metricsEvent.reportStatus();

            //设置Uid
            MetricsEvent metricsEventUid = MetricsEvent.obtain();
            metricsEventUid.put(MediaEvent.Status.remote_video.remoteVideoUid.key(uid + ""), uid);
            metricsEventUid.reportStatus();
        }

        // Runs on every call, whichever branch was taken, recording state, reason and elapsed per
        // uid.
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Status.remote_video.state.remoteVideoCurState.key(uid + ""), state);
        metricsEvent.put(MediaEvent.Status.remote_video.state.remoteVideoStateChangeReason.key(uid + ""), reason);
        metricsEvent.put(MediaEvent.Status.remote_video.state.remoteVideoStateElapsed.key(uid + ""), elapsed);
        metricsEvent.reportStatus();

    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Statistics.remote_audio.remoteAudioBitrate.key(), stats.receivedBitrate);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.remoteAudioFrameLossRate.key(), stats.audioLossRate);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.remoteAudioQuality.key(), stats.quality);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.remoteAudioSampleRate.key(), stats.receivedSampleRate);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.froze.frozeDuration.key(), stats.totalFrozenTime);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.froze.frozeRate.key(), stats.frozenRate);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.delay.delayJitterBuffer.key(), stats.jitterBufferDelay);
        metricsEvent.put(MediaEvent.Statistics.remote_audio.delay.delayNetTransport.key(), stats.networkTransportDelay);
        // The total is the sum of the two parts, e.g. a jitter buffer delay of 40 plus a transport
        // delay of 60 gives 100.
        metricsEvent.put(MediaEvent.Statistics.remote_audio.delay.delayTotal.key(), stats.jitterBufferDelay + stats.networkTransportDelay);
        metricsEvent.reportStatistics();
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {

        // Uses the same stop and start classification as onRemoteVideoStateChanged, but audio
        // changes only update metrics and never reach the listener.
        if (state == 0
                && (reason == 5 || reason == 7)) {

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.remote_audio.remoteAudioStopped.key(uid + ""), true);
            metricsEvent.reportStatus();

        } else if ((state == 1)
                || (state == 2
                && reason == 6)) {

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.remote_audio.remoteAudioStopped.key(uid + ""),  false);
            metricsEvent.reportStatus();

            //设置Uid
            MetricsEvent metricsEventUid = MetricsEvent.obtain();
            metricsEventUid.put(MediaEvent.Status.remote_audio.remoteAudioUid.key(uid + ""), uid);
            metricsEventUid.reportStatus();
        }

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Status.remote_audio.state.remoteAudioCurState.key(uid + ""), state);
        metricsEvent.put(MediaEvent.Status.remote_audio.state.remoteAudioStateChangeReason.key(uid + ""), reason);
        metricsEvent.put(MediaEvent.Status.remote_audio.state.remoteAudioStateElapsed.key(uid + ""), elapsed);
        metricsEvent.reportStatus();
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        // Only the total volume is reported; the per-speaker array is ignored.
        metricsEvent.put(MediaEvent.Statistics.volumeAvg.key(), totalVolume);
        metricsEvent.reportStatistics();
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // Posted so the listener gets the uid and both qualities on the handler's thread.
        Message message = new Message();
        message.what = MSG_NETWORK_QUALITY;
        message.arg1 = uid;
        message.arg2 = txQuality;
        message.obj = rxQuality;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        CLog.info("LC:AgoraSDK", "onFirstLocalVideoFrame " + elapsed);
        Message message = new Message();
        message.what = MSG_FIRST_LOCAL_VIDEO_FRAME_SENT;
        // arg1 carries the elapsed time here rather than a uid; width and height are dropped.
        message.arg1 = elapsed;
        messageHandler.sendMessage(message);
    }

    /**
     * 鉴权Token即将过期
     * @param token
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        CLog.info("LC:AgoraSDK", "onTokenPrivilegeWillExpire: " + token);
        if (null != mediaListener) {
            // false marks an upcoming expiry, in contrast to the true passed by onRequestToken;
            // the listener is called directly, not through messageHandler.
            mediaListener.onLiveTokenRefresh(false);
        }
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Trace.tokenWillExpire.key(), 0);
        metricsEvent.reportTrace();
    }

    /**
     * 警告
     */
    @Override
    public void onWarning(int warn) {
        CLog.warn("LC:AgoraSDK", "onWarning: " + warn);
    }

    @Override
    public void onRtcStats(RtcStats rtcStats) {

        MetricsEvent metricsEvent = MetricsEvent.obtain();
        // Link totals come first, then the video and audio shares, each split into down (rx) and
        // up (tx) rates and byte counts.
        metricsEvent.put(MediaEvent.Statistics.flow.link.down.linkDownRate.key(), rtcStats.rxKBitRate);
        metricsEvent.put(MediaEvent.Statistics.flow.link.down.linkDownSize.key(), rtcStats.rxBytes);
        metricsEvent.put(MediaEvent.Statistics.flow.link.up.linkUpRate.key(), rtcStats.txKBitRate);
        metricsEvent.put(MediaEvent.Statistics.flow.link.up.linkUpSize.key(), rtcStats.txBytes);

        metricsEvent.put(MediaEvent.Statistics.flow.video.down.videoDownRate.key(), rtcStats.rxVideoKBitRate);
        metricsEvent.put(MediaEvent.Statistics.flow.video.down.videoDownSize.key(), rtcStats.rxVideoBytes);
        metricsEvent.put(MediaEvent.Statistics.flow.video.up.videoUpRate.key(), rtcStats.txVideoKBitRate);
        metricsEvent.put(MediaEvent.Statistics.flow.video.up.videoUpSize.key(), rtcStats.txVideoBytes);

        metricsEvent.put(MediaEvent.Statistics.flow.audio.down.audioDownRate.key(), rtcStats.rxAudioKBitRate);
        metricsEvent.put(MediaEvent.Statistics.flow.audio.down.audioDownSize.key(), rtcStats.rxAudioBytes);
        metricsEvent.put(MediaEvent.Statistics.flow.audio.up.audioUpRate.key(), rtcStats.txAudioKBitRate);
        metricsEvent.put(MediaEvent.Statistics.flow.audio.up.audioUpSize.key(), rtcStats.txAudioBytes);

        metricsEvent.reportStatistics();
    }

    public void init(Context context, String logDir, String appId) {
        // Configuration runs only while no engine exists, so a repeated init call does nothing.
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(context, appId, this);
            } catch (Exception e) {
                CLog.error("LC:AgoraSDK", "init agorasdk error :" + e.getMessage());
                EventBus.getDefault().post(new OnMediaFailEvent(7, "\u521d\u59cb\u5316Agora\u51fa\u9519"));
                return;
            }

            // Sets Agora log file dir
            File logFile = new File(logDir + "/agora");
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
            rtcEngine.setChannelProfile(1);

            // 设置分辨率 640x480, 24帧
            rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
            // 开启视频引擎
            rtcEngine.enableVideo();
            rtcEngine.setLogFile(logFile.getAbsolutePath() + "/agora-rtc.log");

            // 开启双流模式
            rtcEngine.enableDualStreamMode(true);
            // 默认关闭本地音频
            rtcEngine.enableLocalAudio(false);
            // 开启与Web SDK的互通
            rtcEngine.enableWebSdkInteroperability(true);

            // 默认以观众身份进房
            setClientRole(ROLE_AUDIENCE);

            // 上报已初始化状态
            MetricsEvent metricsEvent = MetricsEvent.obtain();
            // Setup is marked complete only on this path; a failed create returns before reaching
            // it.
            metricsEvent.put(MediaEvent.Status.isSetuped.key(), true);
            metricsEvent.reportStatus();
        }
    }

    public void release() {
        // Does nothing before init or after a previous release.
        if (rtcEngine == null) {
            return;
        }
        // Leaves first, so a publisher's video is muted and the channel exited before the engine
        // is destroyed; the fields are then reset to their starting values.
        leave();
        RtcEngine.destroy();
        clientRole = 0;
        joined = false;
        videoEnabled = false;
        audioEnabled = false;
        mediaListener = null;

        rtcEngine = null;
        // After this the object has no engine or handler, and getInstance returns a new instance.
        instance = null;
        messageHandler = null;
    }

    /**
     * 离开频道
     */
    public void leave() {
        if (rtcEngine != null) {
            // 退出前关闭视频流
            if (clientRole == ROLE_PUBLISHER) {
                // Muting first also clears videoEnabled and, when the mic is off, drops the role
                // back to audience.
                muteLocalVideo();
            }
            // joined is cleared before leaveChannel, without waiting for onLeaveChannel.
            joined = false;
            rtcEngine.leaveChannel();
        }
    }

    /**
     * @param localMuted true:关闭麦克风, false:打开麦克风
     */
    public void setLocalAudioEnabled(boolean localMuted) {
        if (rtcEngine != null) {
            // localMuted is inverted: false turns the mic on. With the camera off, turning the mic
            // on makes the client a publisher with its video stream muted, and turning it off
            // returns it to audience. With the camera on, the role is left unchanged.
            if (!localMuted && !videoEnabled) {
                // 打开麦克风,未打开摄像头,设置为broadcaster开启本地音频,但关闭视频
                setClientRole(ROLE_PUBLISHER);
                rtcEngine.muteLocalVideoStream(true);
            } else if (localMuted && !videoEnabled){
                // 关闭麦克风,未打开摄像头,设置为观众
                setClientRole(ROLE_AUDIENCE);
            }
            audioEnabled = !localMuted;
            // Capture and the published stream switch together, e.g. localMuted true disables
            // local audio and also mutes its stream.
            rtcEngine.enableLocalAudio(!localMuted);
            rtcEngine.muteLocalAudioStream(localMuted);

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.isOpenMic.key(), audioEnabled);
            metricsEvent.reportStatus();
        }
    }

    public void setMuted(boolean muted) {
    }

    public void switchCamera(boolean isFrontCamera) {
        //不改变clientRole
        if (rtcEngine != null) {
            // The engine toggles cameras without using the argument; isFrontCamera only feeds the
            // isRearCamera metric, so it must describe the camera that ends up in use.
            rtcEngine.switchCamera();

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.isRearCamera.key(), !isFrontCamera);
            metricsEvent.reportStatus();
        }
    }

    /**
     * 设置音视频SDK角色
     * @param clientRole
     */
    private void setClientRole(int clientRole) {
        // Skips the engine call when the role is unchanged, so repeated toggles do not resend it.
        if (rtcEngine != null && this.clientRole != clientRole) {
            this.clientRole = clientRole;
            rtcEngine.setClientRole(clientRole);
        }
    }


    public void setRemoteMuted(int agoraId, boolean muted) {

    }

    /**
     * 关闭本地采集
     */
    public void muteLocalVideo() {
        if (rtcEngine != null) {
            videoEnabled = false;
            // 如果没有开启麦克风,设置为观众
            if (!audioEnabled) {
                setClientRole(ROLE_AUDIENCE);
            }
            rtcEngine.muteLocalVideoStream(true);

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.isOpenCamera.key(), false);
            metricsEvent.reportStatus();
        }
    }

    /**
     * 开启本地采集,以broadcaster身份推流
     */
    public void unmuteLocalVideo() {
        if (rtcEngine != null) {
            videoEnabled = true;
            // Always switches to publisher, whatever the mic state.
            setClientRole(ROLE_PUBLISHER);
            rtcEngine.muteLocalVideoStream(false);

            MetricsEvent metricsEvent = MetricsEvent.obtain();
            metricsEvent.put(MediaEvent.Status.isOpenCamera.key(), true);
            metricsEvent.reportStatus();
        }
    }

    /**
     * 关闭对方视频流
     */
    public void muteRemoteVideo(int remoteId, boolean muted) {
        if (rtcEngine != null) {
            // Passes straight to the engine; does nothing before init.
            rtcEngine.muteRemoteVideoStream(remoteId, muted);
        }
    }

    /**
     * 关闭对方音频流
     */
    public void muteRemoteAudio(int remoteId, boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteRemoteAudioStream(remoteId, muted);
        }
    }

    public void setupRemoteVideo(SurfaceView view, int agoraId) {
        // Binds the view to the given uid with render mode 2; does nothing before init.
        if (rtcEngine != null) {
            // 设置播放模式
            rtcEngine.setupRemoteVideo(new VideoCanvas(view, 2, agoraId));
        }
    }

    public void setupLocalVideo(SurfaceView view, int agoraId) {
        if (rtcEngine != null) {
            //设置播放模式
            rtcEngine.setupLocalVideo(new VideoCanvas(view, 2, agoraId));
        }
    }

    /**
     * 设置监听
     */
    public void setMediaListener(MediaListener listener) {
        // May be null; every listener call in this class checks for null first.
        mediaListener = listener;
    }

    /**
     * 进房间
     * @return joinChannel的返回值, 0为成功
     */
    public int joinChannel(String token, String channelId, int accountId) {
        // Unlike the other engine methods, this does not check rtcEngine, so init must have
        // created the engine first.
        CLog.info("LC:AgoraSDK", "uid:" + accountId + ",token:" + token);

        // The engine's result is returned as is; "DemoRoom" goes in as the extra info argument.
        int ret = rtcEngine.joinChannel(token, channelId, "DemoRoom", accountId);
        // Only a zero result sets joined. Any other result posts a failure event with codes 1 and
        // 0 and leaves joined as it was, and isJoined is reported in both cases.
        if (ret == 0) {
            joined = true;
        } else {
            EventBus.getDefault().post(new OnMediaFailEvent(1, 0));
        }
        MetricsEvent metricsEvent = MetricsEvent.obtain();
        metricsEvent.put(MediaEvent.Status.isJoined.key(), joined);
        metricsEvent.reportStatus();
        return ret;
    }

    public void updateToken(String token) {
        if (rtcEngine != null) {
            // Passes the new token to the engine; does nothing before init.
            CLog.info("LC:AgoraSDK", "updateToken:" + token);
            rtcEngine.renewToken(token);
        }
    }
}
