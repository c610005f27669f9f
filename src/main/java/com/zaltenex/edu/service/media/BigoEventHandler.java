/*
 * Forwards the engine's callbacks to a MediaListener and a BigoLiveSDK. Users joining or leaving
 * become video streams starting and stopping, the first remote frame becomes a play notice plus a
 * size, and token requests become refreshes. After release both targets are null, so every
 * callback that arrives later does nothing.
 */
package com.zaltenex.edu.service.media;

import com.zaltenex.edu.CLog;

import sg.bigo.opensdk.api.IAVEngineCallback;
import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * The Bigo engine's events for BigoLiveSDK: a user on a mic seat is a remote stream that starts
 * and stops, its first frame plays, the token requests go to the media listener, and the
 * connection state goes back to BigoLiveSDK.
 */
public class BigoEventHandler extends IAVEngineCallback {
  private static final String TAG = "LC:BigoEventHandler";

  private MediaListener mediaListener;
  private BigoLiveSDK liveSDK;

  public BigoEventHandler(MediaListener mediaListener, BigoLiveSDK liveSDK) {
    this.mediaListener = mediaListener;
    this.liveSDK = liveSDK;
  }

  /**
   * Drops both targets; from then on each callback finds null and returns without forwarding
   * anything.
   */
  public void release() {
    mediaListener = null;
    liveSDK = null;
  }

  @Override
  public void onConnectionStateChanged(int state, int reason) {
    CLog.info(TAG, "onConnectionStateChanged: " + state + "," + reason);
    if (liveSDK != null) {
      liveSDK.onStatusChanged(state, reason);
    }
  }

  @Override
  public void onUserJoined(ChannelMicUser micUser, int elapsed) {
    if (mediaListener != null) {
      mediaListener.onVideoStreamStart(micUser.uid);
    }
  }

  @Override
  public void onUserOffline(ChannelMicUser micUser, int reason) {
    if (mediaListener != null) {
      mediaListener.onVideoStreamStop(micUser.uid, false);
    }
  }

  @Override
  public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
    if (mediaListener != null) {
      // The play notice goes out before the size change for the same uid.
      mediaListener.onRemoteVideoPlay(uid);
      mediaListener.onVideoSizeChanged(uid, width, height, elapsed);
    }
  }

  @Override
  public void onFirstLocalVideoPkgSend(int elapsed) {
    if (mediaListener != null) {
      mediaListener.onFirstLocalVideoFrameSent(elapsed);
    }
  }

  @Override
  public void onRequestToken() {
    if (mediaListener != null) {
      // The flag is true here, when the engine asks for a token now, and false below, when the
      // current token is about to expire.
      mediaListener.onLiveTokenRefresh(true);
    }
  }

  @Override
  public void onTokenPrivilegeWillExpire(String channelKey) {
    if (mediaListener != null) {
      mediaListener.onLiveTokenRefresh(false);
    }
  }
}
