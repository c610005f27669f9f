/*
 * Decides whether a camera window shows a live stream, a placeholder or nothing. Each trigger
 * funnels into updateDisplay, which looks up the camera's stream in MediaService and drives the
 * view. The triggers are a playback progress callback for this camera, setCameraId, refreshVideo,
 * and a slide becoming visible. Volume and slide events reach the main thread through RxBus. The
 * media listener is registered in the constructor and removed in destroy. Subclasses set cameraId,
 * opt into placeholders and hook onStreamShown/onStreamHidden.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;
import com.norletix.video.MediaVideoMsg;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CameraPresenter extends RxPresenter implements CameraContract.Presenter {

    protected CameraContract.View view;

    protected MediaService mediaService;
    protected MediaListener mediaListener;

    /**
     * Uid of the user whose camera stream is shown; 0 means no camera, and updateDisplay then
     * hides the content.
     */
    protected long cameraId;

    /**
     * When true, a nonzero camera id with no stream still shows the content, with video ids 0 and
     * 0.
     */
    private boolean showPlaceholder = false;

    public CameraPresenter(MediaService mediaService) {
        super();

        this.mediaService = mediaService;

        this.mediaListener = new MediaListenerImpl() {
            @Override
            public void onPlaybackProgress(long currPos, long duration, long recPos, int appType, int id) {
                // Only progress for a camera app with this presenter's id triggers a refresh; the
                // int id is compared with the long cameraId.
                if (appType == AppId.CAMERA && id == cameraId) {
                    updateDisplay();
                }
            }
        };
        this.mediaService.addListener(mediaListener);

        // Each bus subscription uses takeUntil(getObservable()) so it ends when the presenter's
        // own observable emits, and observeOn moves delivery to the main thread where the view is
        // touched.
        RxBus.getDefault().toObservable(OnUserAudioVolumeEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnUserAudioVolumeEvent>() {
                    @Override public void call(OnUserAudioVolumeEvent onUserAudioVolumeEvent) {
                        onUserAudioVolume(onUserAudioVolumeEvent);
                    }

                    public void onUserAudioVolume(OnUserAudioVolumeEvent event) {
                        // The view may be detached, so it is checked; volumes for other uids are
                        // ignored.
                        if (view != null && event.getUid() == cameraId) {
                            view.setVolume(event.getVolume());
                        }
                    }
                });

        // 幻灯片显隐改变事件
        RxBus.getDefault().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override public void call(OnSlideVisibilityChangedEvent onSlideVisibilityChangedEvent) {
                        onSlideVisibilityChanged(onSlideVisibilityChangedEvent);
                    }

                    public void onSlideVisibilityChanged(OnSlideVisibilityChangedEvent event) {
                        // Only a side window in landscape reacts: a visible slide re-runs the
                        // stream check, a hidden one stops the video. Main windows and portrait
                        // windows are left alone.
                        if (view != null) {
                            // 本窗口不是主窗口
                            if (view.getAppSlot() != AppSlot.Main) {
                                // 本窗口是横屏窗口
                                if (view.getScreenOrientation() == ScreenOrientation.Landscape) {
                                    if (event.isVisible()) {
                                        refreshVideo();
                                    } else {
                                        hideVideo();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistering stops progress callbacks from reaching updateDisplay after destroy.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
    }

    @Override
    public void attachView(CameraContract.View view) {
        // Attaching does not refresh the display; refreshVideo or setCameraId must run afterwards
        // to fill the view.
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void refreshVideo() {
        updateDisplay();
    }

    /**
     * Stops the video only when a stream exists for this camera. Unlike hideStream, it leaves
     * content visibility and the onStreamHidden hook untouched.
     */
    private void hideVideo() {
        if (view != null && cameraId != 0L) {
            MediaVideoMsg.VideoStreamInfo streamInfo = mediaService.findStream(AppId.CAMERA, cameraId);
            if (streamInfo != null) {
                view.clearVideo();
            }
        }
    }

    /**
     * Setting 0 clears the window. Any other id shows its stream, or the empty content when
     * placeholders are on.
     */
    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;

        updateDisplay();
    }

    /**
     * Read on each updateDisplay, so it must be set before setCameraId to affect the first
     * display.
     */
    protected void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }


    /**
     * Shows the content before starting video, then lets subclasses react, for example by starting
     * a timer.
     */
    private void showStream(long cameraId, long fileId, long flvId) {
        view.showContent();
        view.showVideo(fileId, flvId);
        onStreamShown();
    }

    private void hideStream() {
        view.hideContent();
        onStreamHidden();
    }

    /**
     * Example: cameraId 42 with a stream shows it; with no stream and showPlaceholder true it
     * shows content with ids 0 and 0; with placeholders off, or with cameraId 0, it hides content.
     * Does nothing while no view is attached.
     */
    private void updateDisplay() {
        if (view != null) {
            if (cameraId != 0) {
                MediaVideoMsg.VideoStreamInfo streamInfo = mediaService.findStream(AppId.CAMERA, cameraId);
                if (streamInfo != null) {
                    // The stream's user group and stream id are passed on as fileId and flvId.
                    showStream(cameraId, streamInfo.userGroupId, streamInfo.streamId);
                    return;
                } else if (showPlaceholder) {
                    showStream(cameraId, 0L, 0L);
                    return;
                }
            }
            hideStream();
        }
    }

    /**
     * Hooks for subclasses. They are called after every show or hide, including the repeated shows
     * caused by each progress callback.
     */
    protected void onStreamShown() {}

    protected void onStreamHidden() {}

}
