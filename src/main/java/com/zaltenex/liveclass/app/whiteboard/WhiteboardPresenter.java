/*
 * Tracks what the current whiteboard frame holds and passes media state to the whiteboard view.
 * Frame changes from the whiteboard service set frameType and frameUrl, and playback callbacks
 * from the media service record the last time and duration for whiteboard content. Audio play and
 * stop callbacks re-check the type of the stored frame. A suite item-done resets all of this,
 * app-using events show or hide the board, and slide visibility in a non-Main landscape layout
 * resumes or stops the video. All three listeners are registered in the constructor and removed in
 * destroy.
 */
package com.zaltenex.liveclass.app.whiteboard;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class WhiteboardPresenter extends RxPresenter implements WhiteboardContract.Presenter {

    private WhiteboardContract.View view;

    private MediaService mediaService;
    private MediaListener mediaListener;
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    // 2: video frame, 1: audio frame
    private int frameType;
    private String frameUrl;
    /**
     * Time and duration from the last whiteboard playback update. If either is zero, no position
     * is known, and syncVideoPosition and pauseVideo then do nothing.
     */
    private long mediaTime;
    private long mediaDuration;

    public WhiteboardPresenter(MediaService mediaService,
                               SuiteService suiteService,
                               WhiteboardService whiteboardService) {
        this.mediaService = mediaService;
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onPlaybackProgress(long time, long duration, long id, int contentType, int cmd) {
                // Every playback update goes to onVideoStarted, which keeps only updates whose
                // content type is the whiteboard's. cmd is passed along but not used there.
                onVideoStarted(contentType, cmd, time, duration);
            }

            @Override
            public void onTrafficUpdated(long time, long duration) {
                // Traffic updates are compared with the stored playback position to decide whether
                // to show the video placeholder.
                onMediaProgress(time, duration);
            }
        };
        this.mediaService.addListener(mediaListener);

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onItemDone(int contentType) {
                // Finishing any suite item clears the frame and the media position, whatever its
                // content type.
                resetState();
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        whiteboardListener =  new WhiteboardListenerImpl() {

            @Override
            public void onGoFrame(String pageUrl) {
                CLog.info("WhiteboardPresenter", "onGoFrame " + pageUrl);

                onFrameChanged(pageUrl);
            }

            @Override
            public void onAudioPlay() {
                CLog.info("WhiteboardPresenter", "onAudioStop");
                WhiteboardPresenter.this.onAudioPlay();
            }

            @Override
            public void onAudioStop() {
                CLog.info("WhiteboardPresenter", "onAudioStop");
                WhiteboardPresenter.this.onAudioStop();
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        RxBus.getDefault().toObservable(OnAppUsingEvent.class)
                .takeUntil(getObservable())
                .filter(new Func1<OnAppUsingEvent, Boolean>() {
                    @Override
                    public Boolean call(OnAppUsingEvent event) {
                        // Events whose using count equals AppId.NONE are dropped before reaching
                        // the view.
                        return event.getUsingCount() != AppId.NONE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        if (view == null) {
                            return;
                        }
                        // Only the whiteboard id shows the board; any other non-NONE value hides
                        // it.
                        if (event.getUsingCount() == AppId.WHITEBOARD) {
                            view.showWhiteboard();
                        } else {
                            view.hideWhiteboard();
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent event) {
                        if (view == null) {
                            return;
                        }
                        // Slide visibility matters only when this board is outside the Main slot
                        // and the screen is landscape. A visible slide resumes the video at its
                        // stored position, and a hidden one stops it.
                        if (view.getAppSlot() != AppSlot.Main
                                && view.getScreenOrientation() == ScreenOrientation.Landscape) {
                            if (event.isVisible()) {
                                syncVideoPosition();
                            } else {
                                pauseVideo();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(WhiteboardContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is removed from each of the three services, and the fields are nulled so
        // this presenter keeps no reference to the anonymous listeners.
        this.mediaService.removeListener(mediaListener);
        mediaListener = null;
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override
    public void syncVideoPosition() {
        if (view == null) {
            return;
        }

        // Resumes only for a video frame with a known position. For example, after onVideoStarted
        // recorded time 30 and duration 120, the view shows video at 30 of 120. Right after
        // resetState both values are 0, so nothing happens.
        if (frameType == 2 && mediaTime != 0 && mediaDuration != 0) {
            view.showVideo(mediaTime, mediaDuration);
        }
    }

    private void pauseVideo() {
        if (view == null) {
            return;
        }

        // Uses the same condition as syncVideoPosition, so a stream is stopped only when one could
        // have been resumed.
        if (frameType == 2 && mediaTime != 0 && mediaDuration != 0) {
            view.stopVideo();
        }
    }

    private void onVideoStarted(int contentType, int cmd, long time, long duration) {
        // The view check comes first, so playback updates that arrive while detached are not
        // stored.
        if (view == null) {
            return;
        }

        // Playback for other content types is ignored and not stored.
        if (contentType == AppId.WHITEBOARD) {
            mediaTime = time;
            mediaDuration = duration;
            view.showVideo(time, duration);
        }
    }

    private void onMediaProgress(long time, long duration) {
        if (view == null) {
            return;
        }

        // Shows the placeholder only when a traffic update repeats the exact stored time and
        // duration during a video frame. For example, stored 30/120 with an update of 30/120 shows
        // it, while an update of 31/120 does nothing.
        if (frameType == 2 && time == mediaTime && duration == mediaDuration) {
            view.showVideoPlaceholder();
        }
    }

    private void onFrameChanged(String frameUrl) {
        // The URL and type are stored before the view check, so a frame change while detached is
        // still remembered for later audio and sync calls.
        this.frameUrl = frameUrl;
        frameType = whiteboardService.getFrameType(frameUrl);
        if (view == null) {
            return;
        }

        // A video frame shows video at 0/0, which WhiteboardView treats as image only because a
        // zero duration skips the stream update. An audio frame starts with the paused image. Any
        // other type, including -1 after a reset, hides the holder and stops the stream.
        if (frameType == 2) {
            view.showVideo(0, 0);
        } else if (frameType == 1) {
            view.setAudioPlaying(false);
        } else {
            view.showAudioStop();
        }
    }

    private void onAudioPlay() {
        if (view == null) {
            return;
        }

        // Re-reads the stored frame URL's type from the service rather than using the cached
        // frameType, and changes the image only for an audio frame.
        if (whiteboardService.getFrameType(frameUrl) == 1) {
            view.setAudioPlaying(true);
        }
    }

    private void onAudioStop() {
        if (view == null) {
            return;
        }

        if (whiteboardService.getFrameType(frameUrl) == 1) {
            // Uses the same audio-only check as onAudioPlay, so a stop on any other frame leaves
            // the view unchanged.
            view.showAudioPaused();
        }
    }

    private void resetState() {
        // Returns to the no-frame state: -1 matches neither the video nor the audio type, and zero
        // times make syncVideoPosition and pauseVideo skip.
        frameUrl = "";
        frameType = -1;
        mediaTime = 0;
        mediaDuration = 0;
    }
}
