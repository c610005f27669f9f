/*
 * Event saying whether mic use is permitted; MicControlPresenter shows its panel on true and hides
 * it on false.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Message: 麦克风权限改变
 */
public class OnMicPermissionChangedEvent extends BaseEvent {

    private boolean permitted;

    public OnMicPermissionChangedEvent(boolean permitted) {
        this.permitted = permitted;
    }

    public boolean getPermitted() {
        return permitted;
    }

}
