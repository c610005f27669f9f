/*
 * Keeps the portrait control bar view in step with bus events. The constructor subscribes to
 * toggle and show requests, mic and camera state changes, mic permission grants and portrait page
 * changes, and each subscription lasts until getObservable() emits. Mic and camera state are
 * cached in fields so that attachView can replay them onto a view attached later, together with
 * the current page from ViewStateComponent. While no view is attached, events still update the
 * cache but reach no view.
 */
package com.zaltenex.liveclass.module.controlbar.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.camera.model.CameraState;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ControlBarPresenter extends RxPresenter implements ControlBarContract.Presenter{

    private ControlBarContract.View view;
    private ViewStateComponent viewState;
    /**
     * Last state from the bus; it stays null until the first event, and while it is null
     * updateMicState shows nothing.
     */
    private MicState micState;
    private CameraState cameraState;

    public ControlBarPresenter(ViewStateComponent viewState) {
        this.viewState = viewState;

        RxBus.getDefault().toObservable(SwitchControlBarVisibleEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SwitchControlBarVisibleEvent>() {
                    @Override
                    public void call(SwitchControlBarVisibleEvent event) {
                        if (view != null) {
                            view.switchControlBarVisible();
                        }
                    }
                });

        RxBus.getDefault().toObservable(SetControlBarVisibleEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetControlBarVisibleEvent>() {
                    @Override
                    public void call(SetControlBarVisibleEvent event) {
                        if (view != null) {
                            view.setControlBarVisible(event.getVisible());
                        }
                    }
                });

        // MicComponent Event
        RxBus.getDefault().toObservable(OnMicStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicStateChangedEvent>() {
                    @Override
                    public void call(OnMicStateChangedEvent event) {
                        // Cached before drawing, so a view attached later still gets this state
                        // through attachView.
                        micState = event.getState();
                        updateMicState();
                    }
                });
        // CameraComponent Event
        RxBus.getDefault().toObservable(OnCameraStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCameraStateChangedEvent>() {
                    @Override
                    public void call(OnCameraStateChangedEvent event) {
                        cameraState = event.getState();
                        updateCameraState();
                    }
                });
        // 连麦事件
        RxBus.getDefault().toObservable(OnMicPermissionChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicPermissionChangedEvent>() {
                    @Override
                    public void call(OnMicPermissionChangedEvent event) {
                        // Only a grant opens the bar; a revoked permission leaves its visibility
                        // as it is.
                        if (view != null && event.getPermitted()) {
                            view.setControlBarVisible(true);
                        }
                    }
                });

        // 订阅 PortraitPageChanged 事件
        RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnPortraitPageChangedEvent>() {
                    @Override
                    public void call(OnPortraitPageChangedEvent event) {
                        // Unlike the other subscriptions this one has no observeOn, so it runs on
                        // the thread that posted the event.
                        updatePortraitPage(event.getPortraitPage());
                    }
                });
    }

    @Override
    public void attachView(ControlBarContract.View view) {
        this.view = view;

        // Replays cached state onto the newly attached view, since events that arrived while it
        // was detached only updated the fields.
        updateMicState();
        updateCameraState();
        // The page is read from ViewStateComponent rather than cached, so a view attached after a
        // page change still shows or hides the consultation tools to match.
        updatePortraitPage(viewState.getPage());
    }

    @Override
    public void detachView() {
        // The subscriptions stay alive after detaching and keep caching state until
        // getObservable() emits.
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Maps the cached MicState onto one of three view calls: Open and Close keep the button
     * enabled, and Disable disables it.
     */
    private void updateMicState() {
        if (view != null) {
            // A null state, or one matching none of the three, leaves the button as it was.
            if (micState == MicState.Open) {
                view.showMicOpen();
            } else if (micState == MicState.Close) {
                view.showMicClose();
            } else if (micState == MicState.Disable) {
                view.showMicDisable();
            }
        }
    }

    private void updateCameraState() {
        if (view != null) {
            if (cameraState == CameraState.Open) {
                view.showCameraOpen();
            } else if (cameraState == CameraState.Close) {
                view.showCameraClose();
            } else if (cameraState == CameraState.Disable) {
                view.showCameraDisable();
            }
        }
    }

    private void updatePortraitPage(PortraitPage page) {
        if (view == null) {
            return;
        }

        // Only the Consultation page shows the picture and camera tools; every other page, and a
        // null page, hides them.
        if (page == PortraitPage.Consultation) {
            view.showConsultationTools();
        } else {
            view.hideConsultationTools();
        }
    }
}
