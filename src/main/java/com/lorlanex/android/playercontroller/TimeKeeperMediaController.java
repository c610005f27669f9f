package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.caidao.TimeKeeper;

/**
 * 带 TimeKeeper 的视频控制器，把播放、拖动、控制栏显示隐藏等事件转给 TimeKeeper
 */
public class TimeKeeperMediaController extends CommonVideoController {

  private TimeKeeper timeKeeper;

  public TimeKeeperMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The TimeKeeper is released after the base controller has released its own resources.
   */
  @Override public void release() {
    super.release();
    if (timeKeeper != null) {
      timeKeeper.stop();
    }
  }

  public TimeKeeper getTimeKeeper() {
    return timeKeeper;
  }

  /**
   * The video view calls these: at the end of the video the watched time is kept with state 1
   * (watched through), and when a seek begins the count pauses.
   */
  @Override public void onControllerShow() {
    if (timeKeeper != null) {
      timeKeeper.record();
      timeKeeper.setState(1);
    }
  }

  @Override public void onControllerHide() {
    if (timeKeeper != null) {
      timeKeeper.pause();
    }
  }

  /**
   * timeKeeper must not be null, because it is bound to the current videoView right away.
   */
  public void setTimeKeeper(TimeKeeper timeKeeper) {
    this.timeKeeper = timeKeeper;
    this.timeKeeper.setVideoView(videoView);
  }

  @Override public void onPlayPosition(long lastPlayPosition) {
    if (timeKeeper != null) {
      timeKeeper.resume();
    }
  }

  /**
   * The seek target is forwarded so the TimeKeeper can follow the jump.
   */
  @Override public void onSeekPosition(long seekPosition) {
    if (timeKeeper != null) {
      timeKeeper.onSeekTo(seekPosition);
    }
  }
}
