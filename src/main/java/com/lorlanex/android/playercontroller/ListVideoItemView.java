/*
 * Wraps one playlist video inside a full-size ListVideoMediaController, so a list can hold several
 * such views and tell them apart by position and name. The constructors build the controller and
 * register the player's state, error, completion and surface callbacks. The owner calls
 * setPlayItem before playAt, which either resumes a paused stream at the given position or loads a
 * one-item playlist and starts loading it. On the first frame the loading tip is hidden and the
 * sound muted. Completion, errors and surface loss go to the VideoEventListener with this view as
 * argument.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import base.IVideoPlayer;
import base.ListVideoPlayItem;

import com.yy.android.educommon.log.YLog;

import io.vov.vitamio.listvideo.ListVideoTipsView;
import io.vov.vitamio.listvideo.ListVideoView;

import java.util.ArrayList;

/**
 * 简单的播放器，播单视频
 */
public class ListVideoItemView extends FrameLayout {

  /**
   * Created in initView and added as the only child, filling this frame; most methods use it
   * without a null check.
   */
  protected ListVideoMediaController mediaController;

  // 在列表中的位置
  private int listPosition;
  // 视频名字
  private String name;

  /**
   * Set by setPlayItem; playAt does nothing while it is null.
   */
  private ListVideoPlayItem playListItem;

  /**
   * Receives completion, error and surface-destroy events; each callback checks it for null, so it
   * may be set after construction or not at all.
   */
  private VideoEventListener videoEventListener;


  /**
   * 开始首次播放视频，一般这时候应该结束loading了
   */
  private IVideoPlayer.OnPlayStateChangeListener playStateListener =
      new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onMediaPause() {
        }

        @Override
        public void onMediaPlay() {
        }

        @Override
        public void onOpenVideo() {
        }

        /**
         *  播放器播放开始
         */
        @Override
        public void onFirstPlay() {
          // The first frame ends the loading phase, so the loading tip is hidden and both channels
          // are set to zero volume, which keeps list playback silent.
          mediaController.hideLoading();
          mediaController.setVolume(0f, 0f);
        }

        @Override
        public void onStartEvent() {
        }

        @Override
        public void onPauseEvent() {
        }

        @Override
        public void onStop() {
        }
      };

  private IVideoPlayer.OnCompletionListener completionListener =
      new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
          // 播放完成
          if (mp != null && mp.getCurrentPosition() < (mp.getDuration() - 5000)) {
            // Reached when the player reports completion more than 5000 ms before its duration,
            // e.g. position 30000 of a 60000 ms video (30000 < 55000); this early stop is reported
            // as an error, not a completion.
            if (videoEventListener != null) {
              videoEventListener.onError(ListVideoItemView.this);
            }
          } else {
            // A null player, or a position within the last 5000 ms such as 57000 of 60000, counts
            // as a real completion: the controller is told first, then the listener.
            if (mediaController != null) {
              mediaController.onPlaybackComplete();
            }
            if (videoEventListener != null) {
              videoEventListener.onCompletion(ListVideoItemView.this);
            }
          }
        }
      };

  private IVideoPlayer.OnErrorListener errorListener =
      new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
          // Both player codes are logged, but the owner only learns that this view failed, not
          // why.
          YLog.error(this, "player onError: " + what + "/" + extra);
          if (videoEventListener != null) {
            videoEventListener.onError(ListVideoItemView.this);
          }
          // Returning true marks the error as handled, so the player does not run its own
          // follow-up, such as a completion callback, after this listener reports the error.
          return true;
        }
      };

  /**
   * Both callbacks are empty, so back clicks and interval uploads cause no action here.
   */
  private ListVideoMediaController.OnEventListener eventListener =
      new ListVideoMediaController.OnEventListener() {
        @Override
        public void onUploadByIntervalHandler() {
        }

        @Override
        public void onBackClick() {
        }
      };

  public ListVideoItemView(Context context) {
    super(context);
    initView();
  }

  public ListVideoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ListVideoItemView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public boolean isPlaying() {
    return mediaController.isPlaying();
  }

  /**
   * Stops only a video view that is currently playing; a paused or still-loading video is left as
   * it is.
   */
  public void stopPlayback() {
    if (mediaController != null
        && mediaController.getCommonVideoView() != null
        && mediaController.getCommonVideoView().isPlaying()) {

      mediaController.getCommonVideoView().stopPlayback();
    }
  }

  public int getListPosition() {
    return listPosition;
  }

  public String getName() {
    return name;
  }

  public ListVideoPlayItem getPlayListItem() {
    return playListItem;
  }

  /**
   * The controller returns 0 when it has no video view.
   */
  public long getPlayPosition() {
    return mediaController.getCurrentPosition();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public void setListPosition(int listPosition) {
    this.listPosition = listPosition;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * 设置需要播放的内容
   */
  public void setPlayItem(ListVideoPlayItem listVideoPlayItem) {
    playListItem = listVideoPlayItem;
  }

  public void setVideoEventListener(VideoEventListener videoEventListener) {
    this.videoEventListener = videoEventListener;
  }

  /**
   * Runs from each constructor after the field initializers, so the listener fields already exist
   * when they are registered here.
   */
  protected void initView() {
    mediaController = new ListVideoMediaController(getContext(),
        new ListVideoTipsView(getContext()), null);
    addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    if (mediaController != null) {
      // Callbacks are registered on the controller's video view; the cast below throws unless that
      // view is a ListVideoView.
      mediaController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
      mediaController.getCommonVideoView().setOnErrorListener(errorListener);
      mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
      mediaController.setOnEventListener(eventListener);
      ((ListVideoView) mediaController.getCommonVideoView())
          .setSurfaceEventListener(new ListVideoView.SurfaceEventListener() {
            @Override
            public void onSurfaceCreated() {
            }

            @Override
            public void onSurfaceDestroy() {
              // Surface loss is forwarded with this view; surface creation is ignored.
              if (videoEventListener != null) {
                videoEventListener.onSurfaceDestroy(ListVideoItemView.this);
              }
            }
          });
    }
  }

  /**
   * 视频播放事件回调：播放完成、出错、Surface销毁
   */
  public interface VideoEventListener {

    void onError(ListVideoItemView listVideoItemView);

    void onCompletion(ListVideoItemView listVideoItemView);

    void onSurfaceDestroy(ListVideoItemView listVideoItemView);
  }

  /**
   * No item set means an immediate return. A stream already prepared is seeked and started only if
   * paused, so a playing video ignores the call. Otherwise a one-item playlist is built and loaded
   * with the loading tip shown.
   */
  public void playAt(long position) {
    if (playListItem == null) {
      return;
    }
    if (mediaController.getCommonVideoView().isInPlaybackState()) {
      if (!mediaController.isPlaying()) {
        mediaController.getCommonVideoView().seekTo(position);
        mediaController.getCommonVideoView().start();
      }
    } else {
      /**
       *  开始播放
       */
      java.util.ArrayList<ListVideoPlayItem> list = new java.util.ArrayList<>();
      list.add(playListItem);
      // A position of 0 or less is not passed on and leaves the video view's start position
      // untouched; playAt(12000) sets 12000 before loading.
      if (position > 0) {
        mediaController.setStartPosition(position);
      }
      // The list must be set before setPlayVideoPath, which reads its current item from the
      // playlist controller.
      mediaController.setPlayList(list);
      mediaController.setPlayVideoPath(true);
    }
  }
}
