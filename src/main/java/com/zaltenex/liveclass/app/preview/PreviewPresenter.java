/*
 * Controls the local camera preview panel from bus events and media callbacks. Camera permission
 * or state events re-lay out the view, and ShowPreviewEvent opens the camera. Preview created and
 * stopped events, and the matching IVideoLiveCallback calls, add or remove the preview surface.
 * Platform-student changes show or hide the panel and start or stop an elapsed-time ticker, and
 * volume events feed the wave indicator. Attaching the view hides it and registers this presenter
 * as the media video callback; detaching clears both. The ticker runs in a handler that re-posts
 * itself while a view is attached and is released in destroy.
 */
package com.zaltenex.liveclass.app.preview;

import com.duowan.mobile.mediaproxy.CameraStatusListener;
import com.duowan.mobile.mediaproxy.VideoPreview;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.LiveClass;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.camera.message.OnPlatformStudentChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPreviewCreatedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPreviewStoppedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.norletix.video.IVideoLiveCallback;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PreviewPresenter extends RxPresenter implements PreviewContract.Presenter, IVideoLiveCallback {

    private PreviewContract.View view;

    private CourseService courseService;
    private CameraComponent cameraComponent;

    /**
     * Timer messages run through this handler, which reaches the presenter through getTarget;
     * updateTime stops when that returns null.
     */
    private MyEventHandler timerHandler = (MyEventHandler) new MyEventHandler().bind(this);

    public PreviewPresenter(CourseService courseService, CameraComponent cameraComponent) {
        this.courseService = courseService;
        this.cameraComponent = cameraComponent;

        // Each subscription here ends through takeUntil when the presenter's lifecycle observable
        // emits. Each is delivered on the main thread because every handler touches the view.
        RxBus.getInstance().toObservable(OnCameraPermissionChangedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnCameraPermissionChangedEvent>() {
                    @Override
                    public void call(OnCameraPermissionChangedEvent event) {
                        onCameraPermissionChanged(event);
                    }

                    public void onCameraPermissionChanged(OnCameraPermissionChangedEvent event) {
                        if (null != view) {
                            view.updateLayout();
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnCameraStateChangedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnCameraStateChangedEvent>() {
                    @Override
                    public void call(OnCameraStateChangedEvent event) {
                        onCameraStateChanged(event);
                    }

                    public void onCameraStateChanged(OnCameraStateChangedEvent event) {
                        if (null != view) {
                            view.updateLayout();
                        }
                    }
                });
        // startPreview does nothing while no view is attached, so a ShowPreviewEvent that arrives
        // before attachView is lost.
        RxBus.getInstance().toObservable(ShowPreviewEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<ShowPreviewEvent>() {
                    @Override
                    public void call(ShowPreviewEvent event) {
                        onShowPreview(event);
                    }

                    public void onShowPreview(ShowPreviewEvent event) {
                        startPreview();
                    }
                });
        RxBus.getInstance().toObservable(OnCameraPreviewCreatedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnCameraPreviewCreatedEvent>() {
                    @Override
                    public void call(OnCameraPreviewCreatedEvent event) {
                        onCameraPreviewCreated(event);
                    }

                    public void onCameraPreviewCreated(OnCameraPreviewCreatedEvent event) {
                        if (null != view) {
                            // Same effect as onPreviewCreated. The bus event and the direct
                            // callback can both deliver a preview, and PreviewView's parent check
                            // stops the same surface being added twice.
                            view.showPreview(event.getPreview());
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnCameraPreviewStoppedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnCameraPreviewStoppedEvent>() {
                    @Override
                    public void call(OnCameraPreviewStoppedEvent event) {
                        onCameraPreviewStopped(event);
                    }

                    public void onCameraPreviewStopped(OnCameraPreviewStoppedEvent event) {
                        if (null != view) {
                            view.hidePreview();
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnPlatformStudentChangedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnPlatformStudentChangedEvent>() {
                    @Override
                    public void call(OnPlatformStudentChangedEvent event) {
                        onPlatformStudentChanged(event);
                    }

                    public void onPlatformStudentChanged(OnPlatformStudentChangedEvent event) {
                        // myUid stays 0 unless the list is non-empty and its first entry equals
                        // the course service's getLessonMode value. Zero hides the panel; anything
                        // else shows it. Example: ids [7] with lesson mode 7 show the panel and
                        // start the timer, while a null or empty list hides it and stops the
                        // timer.
                        List<Integer> students = event.getStudentIds();
                        long myUid = 0;
                        if (null != students && students.size() > 0
                                && students.get(0) == PreviewPresenter.this.courseService.getLessonMode()) {
                            myUid = students.get(0);
                        }
                        if (myUid == 0) {
                            hidePreviewing();
                        } else {
                            showPreviewing();
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnUserAudioVolumeEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnUserAudioVolumeEvent>() {
                    @Override
                    public void call(OnUserAudioVolumeEvent onUserAudioVolumeEvent) {
                        onUserAudioVolume(onUserAudioVolumeEvent);
                    }

                    public void onUserAudioVolume(OnUserAudioVolumeEvent event) {
                        // Only volume events whose user id equals the getLessonMode value reach
                        // the view.
                        if (null != view && event.getUserId() == PreviewPresenter.this.courseService.getLessonMode()) {
                            view.setVolume(event.getVolume());
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent event) {
                        onSlideVisibilityChanged(event);
                    }

                    public void onSlideVisibilityChanged(OnSlideVisibilityChangedEvent event) {
                        // Applies only outside the main slot in landscape. There the preview is
                        // shrunk or restored with the slide instead of being removed, and the
                        // camera is not closed.
                        if (null != view
                                && view.getAppSlot() != AppSlot.Main
                                && view.getScreenOrientation() == ScreenOrientation.Landscape) {
                            view.setPreviewVisible(event.isVisible());
                        }
                    }
                });
    }

    @Override
    public void attachView(PreviewContract.View view) {
        this.view = view;
        // The panel starts hidden on attach and appears only after a platform-student change
        // selects it.
        this.view.hide();
        // startPreview registers again just before opening the camera, so a callback cleared by an
        // earlier detach is restored.
        LiveClass.INSTANCE.getYYService().getMedia().setVideoLiveCallback(this);
    }

    @Override
    public void detachView() {
        // The whole detach runs inside a try block, so a failure while clearing the media callback
        // is printed and swallowed; the view is already null by then.
        try {
            this.view = null;
            LiveClass.INSTANCE.getYYService().getMedia().setVideoLiveCallback(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Releases the timer handler after the base teardown has run.
        timerHandler.release();
    }

    @Override
    public boolean isCameraOn() {
        // Reports whether the camera component can open the camera. PreviewView's updateLayout
        // uses this to offer the second (open) button in landscape.
        return cameraComponent.isCanOpenCamera();
    }

    @Override
    public boolean isMicOn() {
        // Reports the camera component's open state. PreviewView's updateLayout checks this first
        // and shows the first (close) button when it is true.
        return cameraComponent.isCameraOpen();
    }

    @Override
    public void startPreview() {
        if (null != view) {
            LiveClass.INSTANCE.getYYService().getMedia().setVideoLiveCallback(this);
            // Opens the camera only while a view is attached, because created previews go to the
            // view and are dropped when it is null.
            cameraComponent.openCamera();
        }
    }

    @Override
    public void stopPreview() {
        // Closes the camera whether or not a view is attached, and does not hide the preview
        // itself.
        cameraComponent.closeCamera();
    }

    @Override
    public void onOpenCameraFailed(CameraStatusListener.FailReason failReason, String s) {

    }

    @Override
    public void onPreviewCreated(VideoPreview videoPreview) {
        if (null != view) {
            view.showPreview(videoPreview);
        }
    }

    @Override
    public void onPreviewStopped() {
        if (null != view) {
            view.hidePreview();
        }
    }

    @Override
    public void onPreviewStartSuccess() {

    }

    @Override
    public void onPreviewStartFailed() {

    }

    @Override
    public void onVideoRecordStarted() {

    }

    @Override
    public void onVideoRecordStopped() {

    }

    private void showPreviewing() {
        if (null != view) {
            view.show();
            // The name is set after show because the view's show clears both labels.
            view.setName(courseService.getCourseName());
            // A running timer keeps its start time, so repeated show events do not reset the
            // elapsed time.
            timerHandler.updateTime();
        }
    }

    private void hidePreviewing() {
        if (null != view) {
            view.hide();
            // Stopping resets the start time, so the next show counts from zero.
            timerHandler.stopTimer();
        }
    }

    private static class MyEventHandler extends WeakEventHandler<PreviewPresenter> {

        /**
         * A value of -1 means not started; updateTime sets it on first use and stopTimer resets
         * it.
         */
        private long startTime = -1;

        public void updateTime() {
            final PreviewPresenter presenter = getTarget();
            if (presenter == null) {
                return;
            }
            // Example: a first call at time T sets startTime to T. A tick at T+65000 formats a
            // duration of 65000 ms.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            String timeText = TimeUtils.formatDuration(System.currentTimeMillis() - startTime);
            // With no view attached nothing is posted, so the ticker stops until the next
            // showPreviewing call.
            if (null != presenter.view) {
                presenter.view.setTime(timeText);

                // Removing first keeps a single pending tick, so calls from showPreviewing and
                // from the handler never stack into parallel timers. The next tick comes 300 ms
                // later.
                removeMessages(MsgID.UPDATE_TIME);
                sendEmptyMessageDelayed(MsgID.UPDATE_TIME, 300);
            }
        }

        public void stopTimer() {
            startTime = -1;
            removeMessages(MsgID.UPDATE_TIME);
        }

        @Override
        public void handleEvent(PreviewPresenter presenter, int msgId) {
            // Only UPDATE_TIME is handled; any other id is ignored.
            switch (msgId) {
                case MsgID.UPDATE_TIME: {
                    updateTime();
                    break;
                }
            }
        }
    }

    /**
     * 消息ID
     */
    private static class MsgID {

        /**
         * Message id for the elapsed-time tick, used both to post and to cancel it.
         */
        private static final int UPDATE_TIME = 104;
    }
}
