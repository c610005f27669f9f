/*
 * Bus event with the new camera permission. CameraControlPresenter shows its camera dialog when
 * permitted and hides it otherwise.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnCameraPermissionChangedEvent extends BaseEvent {
    private boolean permitted;

    public OnCameraPermissionChangedEvent(boolean permitted) {
        this.permitted = permitted;
    }

    public boolean isPermitted() {
        return permitted;
    }
}
