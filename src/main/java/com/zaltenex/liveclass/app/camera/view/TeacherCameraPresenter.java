/*
 * Camera presenter for the teacher window. The camera id follows teacher-camera events, and the
 * window is cleared whenever the class leaves the On state. Placeholders stay off, so a teacher
 * camera without a stream shows nothing until a stream appears.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.camera.message.OnTeacherCameraChangedEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.service.media.MediaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TeacherCameraPresenter extends CameraPresenter {

    public TeacherCameraPresenter(MediaService mediaService) {
        super(mediaService);

        RxBus.getDefault().toObservable(OnTeacherCameraChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnTeacherCameraChangedEvent>() {
                    @Override public void call(OnTeacherCameraChangedEvent onTeacherCameraChangedEvent) {
                        onTeacherCameraChanged(onTeacherCameraChangedEvent);
                    }

                    // A disabled camera sets id 0, which hides the content right away through
                    // updateDisplay.
                    public void onTeacherCameraChanged(OnTeacherCameraChangedEvent event) {
                        // 开启教师摄像头
                        if (event.getEnabled()) {
                            setCameraId(event.getUid());
                        }
                        // 关闭教师摄像头
                        else {
                            setCameraId(0);
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnClassStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassStateChangedEvent>() {
                    @Override public void call(OnClassStateChangedEvent onClassStateChangedEvent) {
                        onClassStateChanged(onClassStateChangedEvent);
                    }

                    public void onClassStateChanged(OnClassStateChangedEvent event) {
                        // Any state other than On clears the camera. Returning to On does not
                        // restore it, so a new teacher-camera event is needed.
                        if (event.getState() != ClassState.On) {
                            setCameraId(0);
                        }
                    }
                });
    }

    /**
     * Adds nothing beyond the base cleanup, which removes the media listener.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
