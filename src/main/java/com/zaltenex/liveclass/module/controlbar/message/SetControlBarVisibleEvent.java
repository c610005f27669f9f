/*
 * Bus message asking the control bar to show or hide; ControlBarPresenter forwards the flag to its
 * view.
 */
package com.zaltenex.liveclass.module.controlbar.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetControlBarVisibleEvent extends BaseEvent {

    private boolean visible;

    public SetControlBarVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
