/*
 * Keeps the settings popup in step with the camera, microphone and video-quality components by
 * listening on the RxBus. A ShowSettingEvent opens the popup and pushes every state into it, while
 * the camera, mic and quality change events each refresh just their own part. The presenter only
 * reads the components and never changes them; user requests travel the other way, as bus events
 * posted by the view. The attached view is shared state that every handler checks, so anything
 * that arrives while no view is attached is dropped.
 */
package com.zaltenex.liveclass.module.setting.view;

import android.Manifest;
import android.content.Context;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualityChangeEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingPresenter extends RxPresenter implements SettingContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every update path checks it for null instead of
     * queuing work for later.
     */
    protected SettingContract.View view;

    private Context context;

    /**
     * Queried for current state on each refresh; nothing here writes to them.
     */
    private CameraComponent cameraComponent;
    private MicComponent micComponent;
    private QualityComponent qualityComponent;

    public SettingPresenter(Context context, CameraComponent cameraComponent, MicComponent micComponent,
                            QualityComponent qualityComponent) {
        this.context = context;
        this.cameraComponent = cameraComponent;
        this.micComponent = micComponent;
        this.qualityComponent = qualityComponent;

        // Subscriptions start in the constructor, before any view is attached. Each one ends once
        // getObservable() emits, and observeOn moves handling to the main thread because every
        // handler ends in widget calls.
        RxBus.getDefault().toObservable(ShowSettingEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowSettingEvent>() {
                    @Override
                    public void call(ShowSettingEvent event) {
                        refreshAll();
                    }
                });

        RxBus.getDefault().toObservable(OnMicStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicStateChangedEvent>() {
                    @Override
                    public void call(OnMicStateChangedEvent event) {
                        // The event payload is not read; the mic state is derived again from the
                        // component and the permission check.
                        updateMicState();
                    }
                });

        RxBus.getDefault().toObservable(OnCameraStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCameraStateChangedEvent>() {
                    @Override
                    public void call(OnCameraStateChangedEvent event) {
                        updateCameraState();
                    }
                });

        RxBus.getDefault().toObservable(OnVideoQualityChangeEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualityChangeEvent>() {
                    @Override
                    public void call(OnVideoQualityChangeEvent event) {
                        // Uses the level carried by the event rather than asking qualityComponent
                        // again.
                        if (view != null) {
                            view.setQualityLevel(event.getLevel());
                        }
                    }
                });
    }

    @Override
    public void attachView(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        // Only delegates to the base class.
        super.destroy();
    }

    private void refreshAll() {
        if (view != null) {
            // showPopup has to come first: SettingView ignores every setter while its popup is
            // null, so states pushed before it would be lost.
            view.showPopup();

            view.setQualityLevel(qualityComponent.getLevel());
            updateCameraState();
            updateMicState();
            updateCameraType();
        }
    }

    private void updateCameraState() {
        if (view != null) {
            // Checks run in a fixed priority: availability, then permission, then open state. For
            // example, a camera that can open and is open but lacks CAMERA permission shows as
            // unauthorized, not on.
            if (cameraComponent.isCanOpenCamera()) {
                if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    if (cameraComponent.isCameraOpen()) {
                        view.setCameraOn();
                    } else {
                        view.setCameraOff();
                    }
                } else {
                    view.setCameraUnauthorized();
                }
            } else {
                view.setCameraUnavailable();
            }
        }
    }

    private void updateMicState() {
        if (view != null) {
            // Same priority as the camera: isSpeakable, then RECORD_AUDIO permission, then open
            // state.
            if (micComponent.isSpeakable()) {
                if (PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    if (micComponent.isMicOpen()) {
                        view.setMicOn();
                    } else {
                        view.setMicOff();
                    }
                } else {
                    view.setMicUnauthorized();
                }
            } else {
                view.setMicUnavailable();
            }
        }
    }

    private void updateCameraType() {
        if (view != null) {
            view.setCameraType(cameraComponent.getCameraType());
        }
    }
}
