/*
 * Declares the operations a live media backend offers for one session: init, joining and leaving a
 * channel, binding local and remote render views, muting remote audio and video, publishing local
 * audio, pause, resume and destroy. In BigoLiveSDK, joinChannel reports its outcome asynchronously
 * rather than through the returned int.
 */
package com.zaltenex.edu.service.media;

import android.content.Context;

public interface ILiveSDK {

  void init(Context context, String appId, String videoProfile, int videoEncodeDimension,
      MediaListener mediaListener, boolean isPublisher);

  void setRemoteAudioMuted(long uid, boolean muted);

  void setRemoteView(IRenderView view, long uid);

  void setLocalView(IRenderView view, long uid);

  void updateToken(String token);

  void leaveChannel();

  void setRemoteVolume(long uid);

  int joinChannel(String token, String channelId, long uid);

  void setLocalPublish(boolean publish);

  void pause();

  void setRemoteStreamMuted(long uid, boolean muted);

  void setOrientation(boolean isLandscape);

  void stopPublish();

  void setVideoEnabled(boolean enabled);

  void setRemoteVideoMuted(long uid, boolean muted);

  void resume();

  void destroy();
}
