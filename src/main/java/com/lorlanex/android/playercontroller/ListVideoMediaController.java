/*
 * Hosts the video view and a centered tips view for list playback, and drives the loading,
 * buffering and network-speed tips from the player's buffering callbacks. initView inflates the
 * layout and takes the video view from it. It also creates a playlist controller and a message
 * handler, and adds the tips view, falling back to ControllerTipsView when none is passed. The
 * owner sets a playlist, then calls setPlayVideoPath, which resolves the current item's URL for
 * the app's video definition and hands it to the video view. While buffering, a self-repeating
 * UPDATE_NETSPEED message refreshes the shown speed every 1500 ms until buffering ends.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import base.BasePlayListItem;
import base.IBaseVideoView;
import base.IVideoPlayer;
import base.ListVideoPlayItem;
import base.PlayListController;

import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.widget.IVideoTipsBehavior;

import java.util.ArrayList;

/**
 * 控制器：一个控制器包括1 视频播放器，2 提示[默认提供]
 */
public class ListVideoMediaController extends RelativeLayout implements View.OnClickListener {
  private Context context;
  /**
   * Content area from the inflated layout; setContentViewVisible toggles it.
   */
  private RelativeLayout contentLayout;
  private IBaseVideoView videoView;
  /**
   * Only hidden by setContentViewVisible, and only when non-null.
   */
  private View noNetView;
  private View loadingView;
  /**
   * Tip widget passed in or created in initView; it is cast to RelativeLayout when added, so it
   * must be one.
   */
  private IVideoTipsBehavior tipsView;
  /**
   * Runs the repeating network-speed refresh; onBufferEnd removes its pending messages.
   */
  protected SignalCommonControllerDelayedHandler delayedHandler;
  private PlayListController<ListVideoPlayItem> playListController;
  /**
   * Checked first in handleMessage: while true, every message is dropped, so the speed loop stops
   * re-posting itself.
   */
  private boolean interactionLocked = false;

  private IVideoPlayer.OnBufferingUpdateListener bufferingListener =
      new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferStart() {
          // Buffering start shows the loading tip and sends one UPDATE_NETSPEED message, which
          // then re-posts itself.
          showBuffering();
          // 开始更新网速
          sendUpdateMessage();
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {
          // The percent is ignored; the tip shows the player's net speed formatted by
          // StringUtils.formatSpeed.
          if (tipsView == null) {
            return;
          }
          showBuffering();
          tipsView.setNetSpeedLoading(StringUtils.formatSpeed(mp.getNetSpeed()));
        }

        @Override
        public void onBufferEnd() {
          // showBuffering runs before hideLoadingView, so the tip ends hidden with the no-network
          // view also hidden.
          showBuffering();
          tipsView.hideLoadingView();
          // Removing pending messages ends the loop onBufferStart began; without it the speed
          // would keep updating every 1500 ms.
          if (delayedHandler.hasMessages(SignalCommonControllerDelayedHandler.UPDATE_NETSPEED)) {
            delayedHandler.removeMessages(SignalCommonControllerDelayedHandler.UPDATE_NETSPEED);
          }
        }
      };

  public interface OnEventListener {

    void onBackClick();

    void onUploadByIntervalHandler();
  }

  public ListVideoMediaController(Context context, IVideoTipsBehavior tipsView,
      AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.tipsView = tipsView;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(getControllerLayoutId(), this, true);
    // Created before the views so setPlayList and setPlayVideoPath can use it.
    playListController = new PlayListController<ListVideoPlayItem>();

    contentLayout = (RelativeLayout) findViewById(R.id.common_controller_content_layout);
    videoView = (IBaseVideoView) findViewById(R.id.common_surface_videoView);
    videoView.setOnBufferingUpdateListener(bufferingListener);
    delayedHandler = new SignalCommonControllerDelayedHandler(this);

    // The constructor stores tipsView before initView runs, so a null argument gets the default
    // ControllerTipsView here.
    if (tipsView == null) {
      tipsView = new ControllerTipsView(context);
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(CENTER_IN_PARENT);

    addView((RelativeLayout) tipsView, params);
  }

  private void updateNetSpeed() {
    // Skipped while the player does not exist yet; the loop still re-posts itself.
    if (videoView.getMediaPlayer() != null) {
      tipsView.setNetSpeedLoading(StringUtils.formatSpeed(
          videoView.getMediaPlayer().getNetSpeed()));
    }
  }

  private void sendUpdateMessage() {
    delayedHandler.sendMessage(delayedHandler
        .obtainMessage(SignalCommonControllerDelayedHandler.UPDATE_NETSPEED));
  }

  protected static class SignalCommonControllerDelayedHandler
      extends SignalHandler<ListVideoMediaController> {

    /**
     * Message code for the speed refresh, the only one handled.
     */
    static final int UPDATE_NETSPEED = 7;

    public SignalCommonControllerDelayedHandler(
        ListVideoMediaController foreignObject) {
      super(foreignObject);
    }

    @Override protected void handleMessage(ListVideoMediaController foreignObject, Message msg) {
      // A null target passes this lock check but ends the loop in the case below, since no message
      // is re-posted.
      if (foreignObject != null && foreignObject.interactionLocked) {
        return;
      }
      switch (msg.what) {
        case UPDATE_NETSPEED:
          if (foreignObject == null) {
            return;
          }
          foreignObject.updateNetSpeed();
          // Re-posting keeps the refresh going every 1500 ms until onBufferEnd removes the message
          // or the lock is set.
          sendMessageDelayed(obtainMessage(UPDATE_NETSPEED), 1500);
          break;
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  protected int getControllerLayoutId() {
    return R.layout.base_common_list_video_controller_layout;
  }

  /**
   * Hiding also hides the loading and no-network views when present; showing only reveals the
   * content area.
   */
  protected void setContentViewVisible(boolean visible) {
    if (visible) {
      contentLayout.setVisibility(View.VISIBLE);
    } else {
      contentLayout.setVisibility(View.GONE);
      if (loadingView != null) {
        loadingView.setVisibility(View.GONE);
      }
      if (noNetView != null) {
        noNetView.setVisibility(View.GONE);
      }
    }
  }

  public void setPlayList(ArrayList<ListVideoPlayItem> list) {
    playListController.setItems(list);
  }

  public void setOnEventListener(OnEventListener eventListener) {

  }

  /**
   * Nothing happens when there is no current item or its URL for the app's chosen definition is
   * empty. Otherwise the path is set and, if asked, the first-loading tip of a ControllerTipsView
   * or the plain loading tip is shown.
   */
  public void setPlayVideoPath(boolean isShowLoading) {
    BasePlayListItem item = playListController.getCurrentItem();
    if (item != null) {
      int videoDefinition = ServiceFactory.getAppService().getVideoDefinition();
      String videoPath = item.getUrl(videoDefinition);
      if (TextUtils.isEmpty(videoPath)) {
        return;
      }

      videoView.setVideoPath(videoPath);
      if (isShowLoading) {
        if (tipsView instanceof ControllerTipsView) {
          ((ControllerTipsView)tipsView).showFirstLoading();
        } else {
          showBuffering();
        }
      }
    }
  }

  public void setVolume(float leftVolume, float rightVolume) {
    if (videoView != null) {
      videoView.setVolume(leftVolume, rightVolume);
    }
  }

  public BasePlayListItem getCurrentPlayListItem() {
    return playListController.getCurrentItem();
  }

  public IBaseVideoView getCommonVideoView() {
    return videoView;
  }

  public IVideoPlayer getVideoPlayer() {
    // A missing video view gives null here and 0 for position and duration below.
    return (videoView != null) ? videoView.getMediaPlayer() : null;
  }

  public long getCurrentPosition() {
    return (videoView != null) ? videoView.getCurrentPosition() : 0;
  }

  /**
   * Passes the start offset to the video view; ListVideoItemView calls it before setting the path.
   */
  public void setStartPosition(long currentPosition) {
    if (videoView != null) {
      videoView.setPosition(currentPosition);
    }
  }

  public long getDuration() {
    return (videoView != null) ? videoView.getDuration() : 0;
  }

  public boolean isPlaying() {
    return videoView != null && videoView.isPlaying();
  }

  public void showBuffering() {
    if (tipsView == null) { // 没有提示操作无效
      return;
    }
    tipsView.hideNoNetView(); // 仅显示加载
    tipsView.showLoadingView();
  }

  public void hideLoading() {
    if (tipsView == null) {
      return;
    }
    // Matches setPlayVideoPath: a ControllerTipsView hides its first-loading tip, other tips hide
    // the generic loading view.
    if (tipsView instanceof ControllerTipsView) {
      ((ControllerTipsView)tipsView).hideFirstLoading();
    } else {
      tipsView.hideLoadingView();
    }
  }

  public void onPlaybackComplete() {

  }

  /**
   * No ids are handled; the click is only reported to SensorsDataAutoTrackHelper for tracking.
   */
  @Override @SensorsDataInstrumented public void onClick(View v) {
    switch (v.getId()) {
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
