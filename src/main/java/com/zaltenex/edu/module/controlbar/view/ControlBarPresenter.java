/*
 * Keeps the last mic and camera states received as events and mirrors them, along with whether the
 * send actions show, onto the control bar view. Mic and camera events update the cached fields
 * even while no view is attached. attachView then replays those fields plus the current portrait
 * page read from the view-state component, so a view attached late starts in sync. Visibility
 * events reach the view only while one is attached. The handlers follow the EventBus
 * onEventMainThread naming.
 */
package com.zaltenex.edu.module.controlbar.view;

import com.zaltenex.liveclass.component.camera.model.CameraState;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class ControlBarPresenter extends EventPresenter implements
        ControlBarContract.Presenter {
    private ControlBarContract.View view;
    private ViewStateComponent viewState;

    /**
     * Both start as Disable, so a view attached before any state event shows its mic and camera
     * buttons disabled.
     */
    private MicState micState = MicState.Disable;
    private CameraState cameraState = CameraState.Disable;

    public ControlBarPresenter(ViewStateComponent viewState) {
        this.viewState = viewState;
    }

    @Override
    public void attachView(ControlBarContract.View view) {
        this.view = view;
        applyMicState();
        applyCameraState();
        // The page comes from the view-state component rather than a cached field, because page
        // events are not stored here and none may have arrived yet.
        applySendActionVisibility(this.viewState.getPortraitPage());
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        // With the view cleared, every handler skips the UI, while the mic and camera events still
        // update the cached fields.
        this.view = null;
    }

    /**
     * Toggling is left to the view, which compares against the height it last requested.
     */
    public void onEventMainThread(SwitchControlBarVisibleEvent event) {
        if (view != null) {
            view.switchVisible();
        }
    }

    public void onEventMainThread(SetControlBarVisibleEvent event) {
        if (view != null) {
            view.setVisible(event.getVisible());
        }
    }

    private void applyCameraState() {
        if (view != null) {
            if (cameraState == CameraState.Open) {
                view.setCameraOpen();
            } else if (cameraState == CameraState.Close) {
                view.setCameraClose();
            } else if (cameraState == CameraState.Disable) {
                view.setCameraDisable();
            }
        }
    }

    private void applyMicState() {
        if (view != null) {
            if (micState == MicState.Open) {
                view.setMicOpen();
            } else if (micState == MicState.Close) {
                view.setMicClose();
            } else if (micState == MicState.Disable) {
                view.setMicDisable();
            }
        }
    }

    /**
     * The state is cached before it is applied, so it survives while detached and is replayed by
     * attachView.
     */
    public void onEventMainThread(OnMicStateChangedEvent event) {
        this.micState = event.getState();
        applyMicState();
    }

    public void onEventMainThread(OnCameraStateChangedEvent event) {
        this.cameraState = event.getState();
        applyCameraState();
    }

    /**
     * Only a granted permission acts, by forcing the bar visible; a revoked one leaves visibility
     * as it is.
     */
    public void onEventMainThread(OnMicPermissionChangedEvent event) {
        if (view != null && event.getPermitted()) {
            view.setVisible(true);
        }
    }

    private void applySendActionVisibility(PortraitPage page) {
        if (view != null) {
            // Only the Consultation page shows the send-picture and send-camera actions; every
            // other page, null included, hides them.
            if (page == PortraitPage.Consultation) {
                view.showSendAction();
            } else {
                view.hideSendAction();
            }
        }
    }

    /**
     * Not cached: a view detached at this moment misses the change and reads the page from the
     * view-state component on attach.
     */
    public void onEventMainThread(OnPortraitPageChangedEvent event) {
        applySendActionVisibility(event.getPortraitPage());
    }
}
