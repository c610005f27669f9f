/*
 * Wraps an IAVEngine behind ILiveSDK as a lazily created singleton. init builds the engine and its
 * BigoEventHandler once, joinChannel and leaveChannel move in and out of a channel, and
 * setLocalPublish, stopPublish, pause and resume drive the local audio stream. The fields joined,
 * published, paused and role hold the state these calls share, and role reaches the engine only
 * through setRole when it changes. Most methods do nothing while engine is null, so init must run
 * first. destroy tears everything down and clears the singleton, so the next getInstance builds a
 * fresh object.
 */
package com.zaltenex.edu.service.media;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.event.MediaEvent;
import com.polly.mobile.videosdk.LorleliaOrientation;

import de.greenrobot.event.EventBus;

import sg.bigo.opensdk.api.IAVEngine;
import sg.bigo.opensdk.api.callback.JoinChannelCallback;
import sg.bigo.opensdk.api.impl.ChannelInfo;
import sg.bigo.opensdk.api.struct.AppConfig;
import sg.bigo.opensdk.api.struct.BigoVideoCanvas;

public class BigoLiveSDK implements ILiveSDK {
  private static final String TAG = "LC:BigoLiveSDK";

  private BigoEventHandler eventHandler;
  private IAVEngine engine = null;
  private boolean joined = true; // 是否加入频道，加入即可接收视频，直播进入默认加入
  private boolean published = false; //  是否已经在发布视频
  private boolean paused = false; //  是否已暂停视频
  /**
   * Starts at -1 so that the first setRole call, with either 0 or 1, differs from it and reaches
   * the engine.
   */
  private int role = -1;
  private long uid;

  private static BigoLiveSDK instance;

  public static BigoLiveSDK getInstance() {
    // Created on first call; after destroy clears the field, the next call makes a new instance.
    if (instance == null) {
      instance = new BigoLiveSDK();
    }
    return instance;
  }

  @Override
  public void destroy() {
    if (engine == null) return;
    // Leaving first lets leaveChannel call resume and markLeaveChannel while the engine still
    // exists; only then is the engine destroyed.
    this.leaveChannel();
    engine.destroy();
    eventHandler.release();
    // reset all
    role = 0;
    joined = false; // 是否加入频道
    published = false; //  是否已经在发布视频
    paused = false; //  是否已暂停视频
    eventHandler = null;
    engine = null;
    // After this, getInstance returns a new object, while holders of this reference keep an
    // instance whose engine is null, so its guarded methods do nothing.
    instance = null;
  }

  @Override
  public void init(Context context,
      String appId,
      String videoProfile,
      int videoEncodeDimension,
      MediaListener mediaListener, boolean isPublisher) {
    // The engine is created only once, so repeated init calls ignore all their arguments,
    // including a new listener.
    if (engine == null) {
      eventHandler = new BigoEventHandler(mediaListener, this);
      engine = IAVEngine.create(context, videoProfile, null, eventHandler);
      engine.setAudioMode(1);
      engine.setLocalVideoMirrorMode(0);
      String profile = String.valueOf(engine.setAudioProfile(2, 1));
      Log.v("init ", "profile = " + profile + "," + isPublisher);
      AppConfig appConfig = new AppConfig();
      appConfig.flagBit0 = true;
      engine.setAppConfig(appConfig);
      // Puts the client in role 0; since role starts at -1, this call reaches markClientRole.
      setRole(0);
      MetricsEvent.getInstance().put(MediaEvent.Status.INIT.getKey(), true).report();
    }
  }

  @Override
  public void setRemoteView(IRenderView view, long uid) {
    if (engine != null) {
      BigoVideoCanvas videoCanvas = new BigoVideoCanvas(uid, (GLSurfaceView) view.getSurfaceView(),
          1);
      engine.setupRemoteView(videoCanvas);
    }
  }

  @Override
  public void setRemoteVideoMuted(long uid, boolean muted) {
    if (engine != null) {
      engine.muteRemoteVideoStream(uid, muted);
    }
  }

  @Override
  public void resume() {
    if (engine != null) {
      // resume video
      paused = false;
      // A stream published before the pause is not restored: resume clears published and turns
      // local audio off and unsent, so the caller must call setLocalPublish again.
      if (published) {
        published = false;
        engine.enableLocalAudio(false); // 关闭声音
        engine.muteLocalAudioStream(true); // 设置不发送
      }
      engine.enableAudio(true);
      engine.resumeEngine();

      // Rebinds the remote view for the uid saved by the last joinChannel, here with no surface
      // view, then drops back to role 0.
      BigoVideoCanvas videoCanvas = new BigoVideoCanvas(uid, null);
      engine.setupRemoteView(videoCanvas);
      setRole(0);

      MetricsEvent.getInstance().put(MediaEvent.Status.PAUSE.getKey(), false).report();
    }
  }

  @Override
  public void stopPublish() {
    // Guarded on published, so a second call, or one made before publishing, changes nothing.
    if (engine != null && published) {
      published = false;
      engine.enableLocalAudio(false); // 关闭声音
      engine.muteLocalAudioStream(true); // 设置不发送
      setRole(0);
    }
  }

  @Override
  public void pause() {
    if (engine != null) {
      paused = true;
      // leaveChannel treats role 1, which both pause and publishing set, as its cue to call resume
      // first.
      setRole(1);
      engine.pauseEngine();
      engine.enableAudio(false);

      MetricsEvent.getInstance().put(MediaEvent.Status.PAUSE.getKey(), true).report();
    }
  }

  @Override
  public void setVideoEnabled(boolean enabled) {
    if (engine != null) {
      engine.enableLocalVideo(enabled);
      // The metric records the inverse of the argument: true when video is turned off.
      MetricsEvent.getInstance().put(MediaEvent.Status.VIDEO.getKey(), !enabled).report();
    }
  }

  @Override
  public void setRemoteStreamMuted(long uid, boolean muted) {
  }

  @Override
  public void setOrientation(boolean isLandscape) {
    if (isLandscape) {
      engine.setLocalVideoOrientation(LorleliaOrientation.ORIENTATION_90);
    } else {
      engine.setLocalVideoOrientation(LorleliaOrientation.ORIENTATION_0);
    }
  }

  /**
   * Mutes by setting the recording signal volume to 0 and unmutes by restoring 100, while the
   * stream stays published; setLocalPublish routes here once published is true.
   */
  public void setLocalAudioMuted(boolean mute) {
    int togglePhoneTalkVolume = 0;
    if (mute) {
      togglePhoneTalkVolume = 0;
    } else {
      togglePhoneTalkVolume = 100; // 取消静音时，恢复音量为100，
    }
    engine.adjustRecordingSignalVolume(togglePhoneTalkVolume); // 0表示静音
  }

  @Override
  public void setRemoteVolume(long uid) {
    if (engine != null) {
      engine.getUserVolume(uid);
    }
  }

  @Override
  public void setRemoteAudioMuted(long uid, boolean muted) {
    if (engine != null) {
      engine.muteRemoteAudioStream(uid, muted);
    }
  }

  /**
   * Forwards to the engine only when the role actually changes, so repeated calls with the same
   * value skip markClientRole; it also does nothing before init.
   */
  private void setRole(int role) {
    if (engine != null && this.role != role) {
      this.role = role;
      engine.markClientRole(role);
    }
  }

  /**
   * Re-enables engine audio when reason is 1, but only while publishing and not paused; every
   * other state and reason is ignored.
   */
  public void onStatusChanged(int state, int reason) {
    if (!published || paused) return;
    if (reason == 1) {
      engine.enableAudio(true);
    }
  }

  @Override
  public int joinChannel(String token, String channel, long uid) {
    CLog.info(TAG, "uid:" + uid);
    // This uid is reused later by resume to rebind the remote view.
    this.uid = uid;
    engine.setEnableSpeakerphone(true);
    // The outcome arrives through the callback and the method returns 0 at once, so 0 does not
    // mean the join succeeded. Token expiry and join failure are both posted on EventBus as
    // OnMediaFailEvent with code 1: the first carries the message string, the second the error
    // number.
    engine.markJoinChannel(token, channel, uid, "", new JoinChannelCallback() {
      @Override
      public void onSuccess(ChannelInfo channelInfo) {
        joined = true;
        CLog.info(TAG,
            "onJoinChannelSuccess: " + channelInfo.channelName + ":uid =" + channelInfo.sessionId + ":elapsed ="
                + channelInfo.elapsed);
        MetricsEvent.getInstance().put(MediaEvent.Status.JOIN_CHANNEL.getKey(), joined).report();
      }

      @Override
      public void onTokenExpired(String s) {
        CLog.error(TAG, "join onTokenVerifyError : " + s);
        // token错误
        EventBus
            .getDefault()
            .post(new OnMediaFailEvent(1, s));
      }

      @Override
      public void onFailed(int i) {
        CLog.error(TAG, "join onFailed " + i);
        EventBus
            .getDefault()
            .post(new OnMediaFailEvent(1, i));
      }
    });
    return 0;
  }

  @Override
  public void leaveChannel() {
    if (engine != null) {
      // Runs resume whether role 1 came from pause or from publishing; that re-enables audio,
      // turns local audio off if published, and returns to role 0 before the channel is left.
      if (role == 1) {
        // paused状态也要recover
        resume();
      }
      published = false;
      paused = false;
      joined = false;
      engine.markLeaveChannel();
    }
  }

  @Override
  public void updateToken(String token) {
    if (engine != null) {
      CLog.info(TAG, "updateToken");
      engine.renewToken(token);
    }
  }

  @Override
  public void setLocalView(IRenderView view, long uid) {
    if (engine != null) {
      BigoVideoCanvas videoCanvas = new BigoVideoCanvas(uid, (GLSurfaceView) view.getSurfaceView(),
          0);
      engine.setupLocalView(videoCanvas);
    }
  }

  /**
   * Here true means stop sending and false means send. Once published, further calls only change
   * the recording volume and never unpublish; stopPublish does that. Before publishing,
   * setLocalPublish(false) with paused false gives published true, role 1, and local audio on and
   * sent.
   */
  @Override
  public void setLocalPublish(boolean mute) {
    if (engine == null) return;
    if (published) {
      setLocalAudioMuted(mute);
    } else {
      published = !mute;
      if (published && !paused) {
        setRole(1);
      } else if (mute && !paused) {
        setRole(0);
      }
      engine.enableLocalAudio(published); // 开启声音
      engine.muteLocalAudioStream(mute); // 设置不发送
      MetricsEvent.getInstance().put(MediaEvent.Status.PUBLISH.getKey(), !mute).report();
    }
  }
}
