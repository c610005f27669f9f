/*
 * Wraps one ThunderEngine for the app: it creates the engine, joins and leaves rooms, drives the
 * local camera preview and the remote video views, and also serves as the engine's event handler.
 * Engine callbacks mainly become calls on the registered MediaListener, failure or ban events on
 * EventBus, and MetricsEvent status, statistics or trace records. The previewing and joined flags
 * are shared between the control methods. leaveRoom uses them to stop only a preview that is
 * running, and setVideoOrientation uses them to reach the engine only inside a room. The intended
 * order is getInstance, initEngine, joinRoom, view and preview setup, then leaveRoom or release.
 */
package com.zaltenex.edu.service.media;

import android.content.Context;
import android.util.Log;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.DevSettingInfo;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.edu.service.growth.event.OnUserBannedEvent;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.event.MediaEvent;
import com.thunder.livesdk.ThunderEngine;
import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderNotification;
import com.thunder.livesdk.ThunderVideoCanvas;
import com.thunder.livesdk.ThunderVideoEncoderConfiguration;
import com.thunder.livesdk.video.ThunderPlayerView;
import com.thunder.livesdk.video.ThunderPreviewView;

import de.greenrobot.event.EventBus;

/**
 * This object is passed as the handler to createEngine, so the engine delivers its callbacks here;
 * callbacks the app does not need are overridden with empty bodies.
 */
public class YYLiveSDK extends ThunderEventHandler {
  /**
   * getInstance creates this lazily and release clears it, so the next getInstance after release
   * returns a fresh object that has no engine.
   */
  private static YYLiveSDK instance;
  /**
   * This is null until initEngine runs and again after release. Most control methods check it, but
   * startPreview, stopPreview, joinRoom, setLocalVideoView and setRemoteVideoView use it directly,
   * so initEngine must run before them.
   */
  private ThunderEngine engine = null;
  /**
   * This listener is optional and receives join, video, network and token callbacks; every use
   * checks it for null, and release clears it.
   */
  private MediaListener mediaListener;
  /**
   * True between startPreview and stopPreview or leaveRoom; leaveRoom reads it to decide whether
   * the preview must be stopped first.
   */
  private boolean previewing;
  /**
   * Set only when engine.joinRoom returns 0 and cleared by leaveRoom; it gates setVideoOrientation
   * and is the value reported in the joined status metric.
   */
  private boolean joined;

  /**
   * The first call creates an instance with no engine, so initEngine must still be called before
   * any room or preview method.
   */
  public static YYLiveSDK getInstance() {
    if (instance == null) {
      instance = new YYLiveSDK();
    }

    return instance;
  }

  public YYLiveSDK() {

  }

  /**
   * Does nothing if an engine already exists, so repeated calls keep the first appId, log path and
   * area. On the first call it creates the engine with this object as handler, sets the log path
   * and area, and records an engine status of true.
   */
  public void initEngine(Context context, String logPath, String appId, int areaValue) {
    if (engine == null) {
      engine = ThunderEngine.createEngine(context, appId, 0L, this);

      ThunderEngine.setLogFilePath(logPath);

      engine.setArea(areaValue);

      MetricsEvent event = MetricsEvent.create();
      event.put(MediaEvent.Status.engine.key(), true);
      event.sendStatus();
    }
  }

  /**
   * Stops the preview first only if one is running, and clears both flags before asking the engine
   * to leave; with no engine the flags are left untouched.
   */
  public void leaveRoom() {
    if (engine != null) {
      if (previewing) {
        engine.stopVideoPreview();
      }
      previewing = false;
      joined = false;
      engine.leaveRoom();
    }
  }

  /**
   * Starts the camera preview and then passes false to stopLocalVideoStream to unmute the local
   * stream, reporting local_video_on as true.
   */
  public void startPreview() {
    previewing = true;

    engine.startVideoPreview();

    engine.stopLocalVideoStream(false);

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.local_video_on.key(), true);
    event.sendStatus();
  }

  /**
   * Does the startPreview steps in reverse order: it mutes the local video stream first, then
   * stops the preview, and reports local_video_on as false.
   */
  public void stopPreview() {
    previewing = false;
    engine.stopLocalVideoStream(true);
    engine.stopVideoPreview();

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.local_video_on.key(), false);
    event.sendStatus();
  }

  @Override
  public void onAudioCapturePcmData(byte data[], int dataSize, int captureFrameRate, int channel) {

  }

  @Override
  public void onAudioPlayData(byte[] data, long dataSize, long sampleRate, String uid, long channel) {
    CLog.info("LC:YYLiveSDK", "onAudioPlayData: " + uid);
  }

  @Override
  public void onAudioPlaySpectrumData(byte[] vals) {

  }

  @Override
  public void onAudioQuality(String uid, int quality, short delay, short lost) {
  }

  @Override
  public void onAudioRenderPcmData(byte[] data, int dataSize, long sampleRate, int channels, int audioFrameRate) {
  }

  @Override
  public void onAudioRouteChanged(int routing) {
  }

  /**
   * Only a positive authIntRet counts as a failure; it is posted as an OnMediaFailEvent with code
   * 4 and the raw result. Zero or negative values are ignored, and so is isAuthOk.
   */
  @Override
  public void onBizAuthResult(boolean isAuthOk, int authIntRet) {
    if (authIntRet > 0) {
      EventBus.getDefault().post(new OnMediaFailEvent(4, authIntRet));
    }
  }

  @Override
  public void onCaptureVolumeIndication(int totalvolume, int alteredBeauty_volume, int vadflag) {

  }

  @Override
  public void onConnectionInterrupted() {

  }

  /**
   * Tells EventBus subscribers with failure code 2 and records a connection_lost trace with value
   * 0.
   */
  @Override
  public void onConnectionLost() {
    CLog.info("LC:YYLiveSDK", "onConnectionLost");
    EventBus.getDefault().post(new OnMediaFailEvent(2, 0));

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Trace.connection_lost.key(), 0);
    event.sendTrace();
  }

  @Override
  public void onConnectionStatus(int status) {
    CLog.info("LC:YYLiveSDK", "onConnectionStatus: " + status);

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.connection.key(), status);
    event.sendStatus();
  }

  @Override
  public void onError(int error) {
    CLog.error("LC:YYLiveSDK", "onError: " + error);
  }

  @Override
  public void onFirstLocalAudioFrameSent(int elapsed) {

  }

  /**
   * Forwarded only when a listener is set; the elapsed value passes through unchanged.
   */
  @Override
  public void onFirstLocalVideoFrameSent(int elapsed) {
    CLog.info("LC:YYLiveSDK", "onFirstLocalVideoFrameSent " + elapsed);

    if (mediaListener != null) mediaListener.onFirstLocalVideoFrameSent(elapsed);
  }

  @Override
  public void onJoinRoomSuccess(String roomid, String strUid, int elapsed) {
    CLog.info("LC:YYLiveSDK", "onJoinRoomSuccess: " + roomid + "::::uid =" + strUid + "::::elapsed =" + elapsed);
    if (mediaListener != null) {
      mediaListener.onJoinRoomSuccess(roomid, strUid, elapsed);
    }
  }

  /**
   * Only roomStats.temp is logged; nothing is forwarded or recorded.
   */
  @Override
  public void onLeaveRoom(RoomStats roomStats) {
    CLog.info("LC:YYLiveSDK", "onLeaveRoom: " + roomStats.temp);
  }

  @Override
  public void onLocalAudioStats(LocalAudioStats stats) {
    MetricsEvent event = MetricsEvent.create();
    // 音频采样频率
    event.put(MediaEvent.Statistics.local_audio.sample_rate.key(), stats.sendSampleRate);
    // 音频发送码率
    event.put(MediaEvent.Statistics.local_audio.bitrate.sent.key(), stats.sendBitrate);
    // 编码后的码率
    event.put(MediaEvent.Statistics.local_audio.bitrate.encoded.key(), stats.encodedBitrate);
    event.sendStatistics();
  }

  @Override
  public void onLocalAudioStatusChanged(int status, int reason) {
    MetricsEvent event = MetricsEvent.create();
    // 当前状态
    event.put(MediaEvent.Status.local_audio.state.key(), status);
    // 改变原因
    event.put(MediaEvent.Status.local_audio.reason.key(), reason);
    event.sendStatus();
  }

  /**
   * The engine value 2 for qualityAdaptIndication is rewritten to -1 before reporting, so an input
   * of 2 is stored as -1 and any other value passes through unchanged. codec_type is reported as a
   * boolean that is true only when codecType equals 2.
   */
  @Override
  public void onLocalVideoStats(ThunderEventHandler.LocalVideoStats stats) {
    // 质量调整
    int qualityAdaptIndication = stats.qualityAdaptIndication;
    if (qualityAdaptIndication == 2) {
      qualityAdaptIndication = -1;
    }
    MetricsEvent event = MetricsEvent.create();
    // 码率调整状态
    event.put(MediaEvent.Statistics.local_video.quality_adapt.key(), qualityAdaptIndication);
    // 软硬编码
    event.put(MediaEvent.Statistics.local_video.codec_type.key(), stats.codecType == 2);
    // 视频发送码率
    event.put(MediaEvent.Statistics.local_video.bitrate.sent.key(), stats.sentBitrate);
    // 配置的编码码率
    event.put(MediaEvent.Statistics.local_video.bitrate.config.key(), stats.configBitRate);
    // 编码后的码率
    event.put(MediaEvent.Statistics.local_video.bitrate.encoded.key(), stats.encodedBitrate);
    // 视频发送frame rate
    event.put(MediaEvent.Statistics.local_video.framerate.sent.key(), stats.sentFrameRate);
    // 配置的frame rate
    event.put(MediaEvent.Statistics.local_video.framerate.config.key(), stats.configFrameRate);
    // 编码后的frame rate
    event.put(MediaEvent.Statistics.local_video.framerate.encoded.key(), stats.sentFrameRate);
    event.sendStatistics();
  }

  @Override
  public void onLocalVideoStatusChanged(int status, int reason) {
    MetricsEvent event = MetricsEvent.create();
    // 当前状态
    event.put(MediaEvent.Status.local_video.state.key(), status);
    // 改变原因
    event.put(MediaEvent.Status.local_video.reason.key(), reason);
    event.sendStatus();
  }

  /**
   * The engine gives the uid as a string but the listener takes a long. A non-numeric uid makes
   * parseLong throw, and the callback is then dropped with only a verbose log line.
   */
  @Override
  public void onNetworkQuality(String strUid, int txQuality, int rxQuality) {
    try {
      if (mediaListener != null)
        mediaListener.onNetworkQuality(Long.parseLong(strUid), txQuality, rxQuality);
    } catch (Exception e) {
      Log.v("LC:YYLiveSDK", "onNetworkQuality ERROR ");
    }
  }

  @Override
  public void onNetworkTypeChanged(int networkType) {

  }

  /**
   * Only the combined totalVolume is recorded; the per-speaker array is ignored.
   */
  @Override
  public void onPlayVolumeIndication(ThunderEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Statistics.play_volume.key(), totalVolume);
    event.sendStatistics();
  }

  @Override
  public void onPublishStreamToCDNStatus(String cdnUrl, int status) {

  }

  @Override
  public void onRecvUserAppMsgData(byte[] data, String uid) {

  }

  /**
   * The status key is built per uid through key(uid), so each remote user gets its own entry.
   */
  @Override
  public void onRemoteAudioPlay(String uid, int elapse) {
    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.remote_audio.play.key(uid), elapse);
    event.sendStatus();
  }

  @Override
  public void onRemoteAudioStateChangedOfUid(String uid, int state, int reason, int elapsed) {
    MetricsEvent event = MetricsEvent.create();
    // 当前状态
    event.put(MediaEvent.Status.remote_audio.state.current.key(uid), state);
    // 变化原因
    event.put(MediaEvent.Status.remote_audio.state.reason.key(uid), reason);
    // 本地时间 ms
    event.put(MediaEvent.Status.remote_audio.state.elapsed.key(uid), elapsed);
    event.sendStatus();
  }

  /**
   * Unlike the per-uid status callbacks, these statistics use keys without a uid, so reports from
   * different remote users land on the same keys. The total delay is the sum of the jitter-buffer
   * and network-transport delays; for example, 40 plus 60 gives 100.
   */
  @Override
  public void onRemoteAudioStatsOfUid(String uid, ThunderEventHandler.RemoteAudioStats stats) {
    MetricsEvent event = MetricsEvent.create();
    // 音频接收码率
    event.put(MediaEvent.Statistics.remote_audio.received_bitrate.key(), stats.receivedBitrate);
    // 丢包率
    event.put(MediaEvent.Statistics.remote_audio.frame_loss_rate.key(), stats.frameLossRate);
    // 评分
    event.put(MediaEvent.Statistics.remote_audio.quality.key(), stats.quality);
    // 接收采样频率
    event.put(MediaEvent.Statistics.remote_audio.received_sample_rate.key(), stats.receivedSampleRate);
    // 音频卡顿总时长
    event.put(MediaEvent.Statistics.remote_audio.froze.total_time.key(), stats.totalFrozenTime);
    // 卡顿率
    event.put(MediaEvent.Statistics.remote_audio.froze.rate.key(), stats.frozenRate);
    // 抖动缓冲延迟
    event.put(MediaEvent.Statistics.remote_audio.delay.jitter_buffer.key(), stats.jitterBufferDelay);
    // 网络传输延迟
    event.put(MediaEvent.Statistics.remote_audio.delay.network_transport.key(), stats.networkTransportDelay);
    // 总延迟
    event.put(MediaEvent.Statistics.remote_audio.delay.total.key(), stats.jitterBufferDelay + stats.networkTransportDelay);
    event.sendStatistics();
  }

  /**
   * The stopped flag is always recorded. When audio resumes (stop is false), a started status is
   * also recorded, and its value is the uid string.
   */
  @Override
  public void onRemoteAudioStopped(String uid, boolean stop) {
    CLog.info("LC:YYLiveSDK", "onRemoteAudioStopped: " + uid + ":::" + stop);

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.remote_audio.stopped.key(uid), stop);
    event.sendStatus();

    if (!stop) {
      MetricsEvent startEvent = MetricsEvent.create();
      startEvent.put(MediaEvent.Status.remote_audio.started.key(uid), uid);
      startEvent.sendStatus();
    }
  }

  @Override
  public void onRemoteVideoPlay(String uid, int width, int height, int elapse) {
    reportRemoteVideoPlay(uid, elapse);
  }

  /**
   * Logged under its own tag rather than LC:YYLiveSDK before the per-uid state, reason and elapsed
   * values are recorded.
   */
  @Override
  public void onRemoteVideoStateChangedOfUid(String uid, int state, int reason, int elapsed) {
    Log.v("onRemoteVideoStateChangedUid ", "uid:" + uid + "," + state + "," + reason + "," + elapsed);
    MetricsEvent event = MetricsEvent.create();
    // 当前状态
    event.put(MediaEvent.Status.remote_video.state.current.key(uid), state);
    // 变化原因
    event.put(MediaEvent.Status.remote_video.state.reason.key(uid), reason);
    // 本地时间 ms
    event.put(MediaEvent.Status.remote_video.state.elapsed.key(uid), elapsed);
    event.sendStatus();
  }

  /**
   * Besides the metrics, it pushes the renderer output frame rate into DevSettingInfo as the
   * display fps.
   */
  @Override
  public void onRemoteVideoStatsOfUid(String uid, ThunderEventHandler.RemoteVideoStats stats) {

    DevSettingInfo.getInstance().setDisplayFps(stats.rendererOutputFrameRate);

    MetricsEvent event = MetricsEvent.create();
    // 视频延迟 ms
    event.put(MediaEvent.Statistics.remote_video.delay.key(), stats.delay);
    // 视频接收码率
    event.put(MediaEvent.Statistics.remote_video.received_bitrate.key(), stats.receivedBitrate);
    // 视频包丢包率
    event.put(MediaEvent.Statistics.remote_video.packet_loss_rate.key(), stats.packetLossRate);
    // 视频卡顿总时长
    event.put(MediaEvent.Statistics.remote_video.frozen.total_time.key(), stats.totalFrozenTime);
    // 视频卡顿率
    event.put(MediaEvent.Statistics.remote_video.frozen.rate.key(), stats.frozenRate);
    // 接收端解码帧率
    event.put(MediaEvent.Statistics.remote_video.fps.decoder_output.key(), stats.decoderOutputFrameRate);
    // 接收端渲染触发帧率
    event.put(MediaEvent.Statistics.remote_video.fps.renderer_output.key(), stats.rendererOutputFrameRate);
    event.sendStatistics();
  }

  /**
   * Traffic is split into overall link, video and audio, each with down (rx) and up (tx) bitrate
   * and byte counts.
   */
  @Override
  public void onRoomStats(ThunderNotification.RoomStats stats) {
    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Statistics.flow.link.down.bitrate.key(), stats.rxBitrate);
    event.put(MediaEvent.Statistics.flow.link.down.bytes.key(), stats.rxBytes);
    event.put(MediaEvent.Statistics.flow.link.up.bitrate.key(), stats.txBitrate);
    event.put(MediaEvent.Statistics.flow.link.up.bytes.key(), stats.txBytes);

    event.put(MediaEvent.Statistics.flow.video.down.bitrate.key(), stats.rxVideoBitrate);
    event.put(MediaEvent.Statistics.flow.video.down.bytes.key(), stats.rxVideoBytes);
    event.put(MediaEvent.Statistics.flow.video.up.bitrate.key(), stats.txVideoBitrate);
    event.put(MediaEvent.Statistics.flow.video.up.bytes.key(), stats.txVideoBytes);

    event.put(MediaEvent.Statistics.flow.audio.down.bitrate.key(), stats.rxAudioBitrate);
    event.put(MediaEvent.Statistics.flow.audio.down.bytes.key(), stats.rxAudioBytes);
    event.put(MediaEvent.Statistics.flow.audio.up.bitrate.key(), stats.txAudioBitrate);
    event.put(MediaEvent.Statistics.flow.audio.up.bytes.key(), stats.txAudioBytes);
    event.sendStatistics();
  }

  /**
   * Only positive results are logged and traced; zero or negative results produce nothing.
   */
  @Override
  public void onSdkAuthResult(int authRet) {
    if (authRet > 0) {
      CLog.info("LC:YYLiveSDK", "onSdkAuthResult: result = " + authRet);

      MetricsEvent event = MetricsEvent.create();
      // 鉴权code
      event.put(MediaEvent.Trace.auth_error.code.key(), authRet);
      event.sendTrace();
    }
  }

  /**
   * Nothing is recorded, not even metrics, when no listener is set. A stop forwards
   * onVideoStreamStop with false as its second argument. A resume forwards onVideoStreamStart and
   * records a started status. The stopped status is recorded in both cases. A non-numeric uid
   * makes parseLong throw before any metric is sent, and only the error log line remains.
   */
  @Override
  public void onRemoteVideoStopped(String uid, boolean stop) {
    CLog.info("LC:YYLiveSDK", "onRemoteVideoStopped: " + uid + ":::" + stop);
    if (mediaListener != null) {
      try {
        if (stop) {
          mediaListener.onVideoStreamStop(Long.parseLong(uid), false);
        } else {
          mediaListener.onVideoStreamStart(Long.parseLong(uid));

          MetricsEvent event = MetricsEvent.create();
          event.put(MediaEvent.Status.remote_video.started.key(uid), uid);
          event.sendStatus();
        }

        MetricsEvent event = MetricsEvent.create();
        event.put(MediaEvent.Status.remote_video.stopped.key(uid), stop);
        event.sendStatus();
      } catch (Exception e) {
        CLog.info("LC:YYLiveSDK", "onRemoteVideoStopped error: " + uid + ":::" + stop);
      }
    }
  }

  /**
   * Asks the listener for a new token with false, the same call onTokenWillExpire makes;
   * updateToken is the method that passes a refreshed token to the engine.
   */
  @Override
  public void onTokenRequested() {
    CLog.info("LC:YYLiveSDK", "onTokenRequested: ");
    if (mediaListener != null) mediaListener.onLiveTokenRefresh(false);

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Trace.token_requested.key(), 0);
    event.sendTrace();
  }

  /**
   * Handled the same way as onTokenRequested; the token bytes are not used.
   */
  @Override
  public void onTokenWillExpire(byte[] bytes) {
    CLog.info("LC:YYLiveSDK", "onTokenWillExpire token ");
    if (mediaListener != null) mediaListener.onLiveTokenRefresh(false);

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Trace.token_will_expire.key(), 0);
    event.sendTrace();
  }

  /**
   * Broadcasts the ban state on EventBus and also records it as a status.
   */
  @Override
  public void onUserBanned(boolean status) {
    CLog.info("LC:YYLiveSDK", "onUserBanned: status = " + status);
    EventBus.getDefault().post(new OnUserBannedEvent(status));

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.banned.key(), status);
    event.sendStatus();
  }

  @Override
  public void onUserJoined(String uid, int elapsed) {
    CLog.info("LC:YYLiveSDK", "onUserJoined: uid = " + uid + "::::elapsed =" + elapsed);
  }

  @Override
  public void onUserOffline(String uid, int reason) {
    CLog.info("LC:YYLiveSDK", "onUserOffline: uid = " + uid + "::::reason =" + reason);
  }

  /**
   * Forwards the size and rotation with the uid parsed to a long; a non-numeric uid is logged and
   * dropped.
   */
  @Override
  public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    CLog.info("LC:YYLiveSDK", "onVideoSizeChanged :" + width + "," + height);

    if (mediaListener != null) {
      try {
        mediaListener.onVideoSizeChanged(Long.parseLong(uid), width, height, rotation);
      } catch (Exception e) {
        CLog.info("LC:YYLiveSDK", "onVideoSizeChanged error: " + uid);
      }
    }
  }

  @Override
  public void onSendAppMsgDataFailedStatus(int status) {

  }

  /**
   * Reports back_camera as the inverse of front, so switchCamera(true) records false; with no
   * engine nothing is switched or recorded.
   */
  public void switchCamera(boolean front) {
    if (engine != null) {
      engine.switchFrontCamera(front);

      MetricsEvent event = MetricsEvent.create();
      event.put(MediaEvent.Status.back_camera.key(), !front);
      event.sendStatus();
    }
  }

  /**
   * Replaces any earlier listener; passing null stops all forwarding.
   */
  public void setMediaListener(MediaListener listener) {
    this.mediaListener = listener;
  }

  /**
   * The cookie string is handed to the engine as bytes in the platform default charset. On a 0
   * return, joined is set and the room mode and volume indications are configured. Any other
   * return posts failure code 1 and leaves joined at its previous value. The joined flag is
   * recorded either way, and the engine's return value is passed back to the caller.
   */
  public int joinRoom(String cookie, String yyId, String localId) {
    CLog.info("LC:YYLiveSDK", "uid:" + localId);

    int nRet = engine.joinRoom(cookie.getBytes(), yyId, localId);
    if (nRet == 0) {
      joined = true;
      engine.setMediaMode(0);
      engine.setRoomMode(1);

      engine.setAudioVolumeIndication(2000, 0, 0, 0);
      engine.enableCaptureVolumeIndication(2000, 0, 0, 0);
    } else {
      EventBus.getDefault().post(new OnMediaFailEvent(1, 0));
    }

    MetricsEvent event = MetricsEvent.create();
    event.put(MediaEvent.Status.joined.key(), joined);
    event.sendStatus();

    return nRet;
  }

  //停止接收，订阅视频
  public void stopRemoteVideo(long uid, boolean stop) {
    if (engine != null) {
      engine.stopRemoteVideoStream("" + uid, stop);
    }
  }

  /**
   * Reports local_audio_on as the inverse of stop; with no engine nothing is changed or recorded.
   */
  public void stopLocalAudio(boolean stop) {
    if (engine != null) {
      engine.stopLocalAudioStream(stop);

      MetricsEvent event = MetricsEvent.create();
      event.put(MediaEvent.Status.local_audio_on.key(), !stop);
      event.sendStatus();
    }
  }

  /**
   * Sends the cookie bytes as the new token; before initEngine or after release it does nothing.
   */
  public void updateToken(String cookie) {
    if (engine != null) {
      CLog.info("LC:YYLiveSDK", "updateToken");
      engine.updateToken(cookie.getBytes());
    }
  }

  //停止接收，订阅音频(静音)
  public void stopRemoteAudio(long uid, boolean stop) {
    if (engine != null) {
      engine.stopRemoteAudioStream("" + uid, stop);
    }
  }

  //设置摄像头 采集
  public void setLocalVideoView(ThunderPreviewView cameraView, String localId) {
    ThunderVideoEncoderConfiguration config = new ThunderVideoEncoderConfiguration();
    config.publishMode = -1;
    config.playType = 1;
    engine.setVideoEncoderConfig(config);

    ThunderVideoCanvas Canvas = new ThunderVideoCanvas(cameraView, 1, localId);
    engine.setLocalVideoCanvas(Canvas);
    engine.setLocalCanvasScaleMode(1);
  }

  /**
   * Ignored outside a room: it applies only while joined, mapping last true to 1 and false to 0.
   */
  public void setVideoOrientation(boolean last) {
    if (engine != null && joined) {
      engine.setVideoCaptureOrientation(last ? 1 : 0);
    }
  }

  //设置远端用户的渲染窗口
  public void setRemoteVideoView(ThunderPlayerView seatViewRun, String yyUid) {
    ThunderVideoCanvas remoteCanvas = new ThunderVideoCanvas(seatViewRun, 1, yyUid);

    engine.setRemoteVideoCanvas(remoteCanvas);
    engine.setRemoteCanvasScaleMode(yyUid, 1);
  }

  //设置远端画面缩放模式
  public void setRemoteScaleMode(String yyUid, boolean last) {
    if (engine != null) {

      if (last) {
        engine.setRemoteCanvasScaleMode(yyUid, 2);
      } else {
        engine.setRemoteCanvasScaleMode(yyUid, 1);
      }
    }
  }

  //主动离会 释放sdk资源(destroyEngine 在离会后调用)
  public void release() {
    if (engine == null) return;

    leaveRoom();
    ThunderEngine.destroyEngine();

    mediaListener = null;
    engine = null;
    instance = null;
  }

  /**
   * Reports only when a listener is set. The play metric is sent after the listener call, so a
   * non-numeric uid skips both and only the error log remains.
   */
  private void reportRemoteVideoPlay(String strUid, int elapse) {
    CLog.info("LC:YYLiveSDK", "onRemoteVideoPlay: " + strUid);
    if (mediaListener != null) {
      try {
        mediaListener.onRemoteVideoPlay(Long.parseLong(strUid));

        MetricsEvent event = MetricsEvent.create();
        event.put(MediaEvent.Status.remote_video.play.key(strUid), elapse);
        event.sendStatus();
      } catch (Exception e) {
        CLog.info("LC:YYLiveSDK", "onRemoteVideoPlay error: " + strUid);
      }
    }
  }


}
