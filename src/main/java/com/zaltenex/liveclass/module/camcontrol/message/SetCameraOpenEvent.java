/*
 * Bus event carrying a single flag for whether the camera should be open, fixed at construction.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetCameraOpenEvent extends BaseEvent {
    private boolean open;

    public SetCameraOpenEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
