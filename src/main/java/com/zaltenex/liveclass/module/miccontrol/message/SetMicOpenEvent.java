/*
 * Event asking for the mic to be opened or closed; MicControlView posts it with true when its
 * countdown ends.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Message: 设置麦克风打开状态
 */
public class SetMicOpenEvent extends BaseEvent {

    private boolean open;

    public SetMicOpenEvent(boolean open) {
        this.open = open;
    }

    public boolean getOpen() {
        return open;
    }

}
