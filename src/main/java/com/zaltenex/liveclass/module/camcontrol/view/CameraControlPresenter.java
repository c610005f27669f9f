/*
 * Turns each OnCameraPermissionChangedEvent from RxBus into a call on the attached view: permitted
 * shows the camera dialog, and not permitted hides it.
 */
package com.zaltenex.liveclass.module.camcontrol.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;

import rx.functions.Action1;

public class CameraControlPresenter extends RxPresenter implements CameraControlContract.Presenter {
    private CameraControlContract.View view;

    public CameraControlPresenter() {
        // Subscribed in the constructor and ended when RxPresenter's getObservable() emits. Events
        // are dropped while no view is attached, so a permission change missed then is not
        // replayed later.
        RxBus.getDefault().toObservable(OnCameraPermissionChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnCameraPermissionChangedEvent>() {
                    @Override
                    public void call(OnCameraPermissionChangedEvent event) {
                        if (view != null) {
                            if (event.isPermitted()) {
                                view.showCameraDialog();
                            } else {
                                view.hideCameraDialog();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(CameraControlContract.View view) {
        // Only stores the view, so the current permission is not re-applied to a newly attached
        // view.
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
