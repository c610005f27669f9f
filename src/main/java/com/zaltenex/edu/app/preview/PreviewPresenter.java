/*
 * Links the preview View to the course, camera and media services. Bus events and media callbacks
 * arrive here, and each is turned into View calls only while a View is attached. A created preview
 * begins the app, hands the View the user's uid and name, and starts a repeating elapsed-time
 * display through an internal handler. A closed preview ends the app and stops that timer. destroy
 * must run last, because it releases the handler and removes the media listener registered in the
 * constructor.
 */
package com.zaltenex.edu.app.preview;

import android.view.SurfaceView;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.thunder.livesdk.video.ThunderPreviewView;

public class PreviewPresenter extends EventPresenter implements PreviewContract.Presenter {
    private CourseService courseService;
    private CameraComponent cameraComponent;
    private MediaService mediaService;
    private PreviewContract.View view;
    private MyEventHandler eventHandler;
    private MediaListener mediaListener;

    public PreviewPresenter(CourseService courseService, CameraComponent cameraComponent, MediaService mediaService) {
        // The handler holds this presenter weakly and drives the repeating timer; it is bound
        // before any event can call updateTimer.
        MyEventHandler handler = new MyEventHandler();
        handler.bind(this);
        eventHandler = handler;

        this.courseService = courseService;
        this.cameraComponent = cameraComponent;
        this.mediaService = mediaService;

        // Media callbacks can arrive while no View is attached, so both of them check for null
        // first.
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onFirstLocalVideoFrameSent(int elapsed) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void switchLivePlatform(String livePlatform) {
                if (view != null) {
                    // Clears the View's bound-surface flag, so the next preview start binds its
                    // surfaces again for the new platform.
                    view.onReset();
                }
            }
        };
        mediaService.addListener(mediaListener);
    }

    @Override
    public boolean canOpenCamera() {
        return cameraComponent.isCanOpenCamera();
    }

    @Override
    public void closeCamera() {
        cameraComponent.closeCamera();
    }

    @Override
    public void destroy() {
        super.destroy();
        eventHandler.release();
        // The listener is nulled after removal, so a second destroy call skips the removal.
        if (mediaService != null && mediaListener != null) {
            mediaService.removeListener(mediaListener);
            mediaListener = null;
        }
    }

    @Override
    public void detachView() {
        try {
            // Each event handler checks for a null view, so events that arrive after this point
            // change nothing.
            view = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCameraOpen() {
        return cameraComponent.isCameraOpen();
    }

    @Override
    public boolean isYYLive() {
        return mediaService.isYYLive();
    }

    public void onEventMainThread(OnCameraPermissionChangedEvent event) {
        if (view != null) {
            view.updateActions();
        }
    }

    @Override
    public void openCamera() {
        // Opening is ignored while no View is attached, including for ShowPreviewEvent.
        if (view != null) {
            cameraComponent.openCamera();
        }
    }

    @Override
    public void setLocalVideoView(ThunderPreviewView thunderView, SurfaceView agoraView, long previewUid) {
        if (mediaService != null) {
            mediaService.setPreviewView(thunderView, agoraView, previewUid);
        }
    }

    @Override
    public void setVideoCaptureOrientation(boolean landscape) {
        if (mediaService != null) {
            mediaService.setLocalVideoEnabled(landscape);
        }
    }

    @Override
    public void startVideoPreView(boolean open) {
        if (open) {
            mediaService.startPublish();
        } else {
            mediaService.stopPublish();
        }
    }

    @Override
    public void attachView(PreviewContract.View view) {
        this.view = view;
        // A newly attached View is put into the stopped state, and it only starts once a
        // preview-created event arrives.
        view.endApp();
    }

    public void onEventMainThread(OnCameraStateChangedEvent event) {
        if (view != null) {
            view.updateActions();
        }
    }

    private void onCameraPreviewClosed() {
        if (view != null) {
            view.endApp();
            // stop timer
            eventHandler.stopTimer();
        }
    }

    public void onEventMainThread(ShowPreviewEvent event) {
        openCamera();
    }

    public void onEventMainThread(OnCameraPreviewCreateEvent event) {
        if (event.created) {
            onCameraPreviewCreated();
        } else {
            onCameraPreviewClosed();
            // After endApp, a platform switch also clears the View's bound-surface flag, so the
            // surfaces get rebound to the new platform on the next start.
            if (event.switchingPlatform && view != null) {
                view.onReset();
            }
        }
    }

    private void onCameraPreviewCreated() {
        if (view != null) {
            view.beginApp();
            // The View starts its preview with this uid and then asks this presenter to start
            // publishing.
            view.onPreviewCreated(courseService.getMyUid());
            view.setName(courseService.getMyName());
            // update timer
            eventHandler.updateTimer();
        }
    }

    public void onEventMainThread(OnUserAudioVolumeEvent event) {
        if (view != null) {
            // Volume events for other users are dropped, so the wave only shows the local user's
            // level.
            if (event.getUid() == courseService.getMyUid()) {
                view.updateVolume(event.getVolume());
            }
        }
    }

    public void onEventMainThread(OnSlideVisibilityChangedEvent event) {
        // The preview is only shown or hidden with the slides when this tile is outside the main
        // slot, in landscape, with the camera open.
        if (view != null && view.getAppSlot() != AppSlot.Main) {
            if (view.getScreenOrientation() == ScreenOrientation.Landscape && isCameraOpen()) {
                view.setPreviewVisible(event.isVisible());
            }
        }
    }


    private static class MyEventHandler extends WeakEventHandler<PreviewPresenter> {
        /**
         * Start time in milliseconds, with -1 meaning the timer is not running.
         */
        private long time = -1;

        public void stopTimer() {
            time = -1;
            removeMessages(104);
        }

        public void updateTimer() {
            PreviewPresenter presenter = getTarget();
            if (presenter == null) {
                return;  // Target has already GC
            }

            if (time < 0) {
                // Get start time
                time = System.currentTimeMillis();
            }
            // For example, if the timer started 1500 ms earlier, formatDuration receives 1500.
            String timeText = TimeUtils.formatDuration(System.currentTimeMillis() - time);
            if (presenter.view != null) {
                presenter.view.setTime(timeText);
                // repeat
                removeMessages(104);
                sendEmptyMessageDelayed(104, 300L);
            }
        }

        @Override
        public void handleEvent(PreviewPresenter presenter, int what) {
            switch (what) {
                // Message 104 is the only one handled, and it drives the timer tick about every
                // 300 ms.
                case 104:
                    updateTimer();
                    break;
            }
        }
    }
}
