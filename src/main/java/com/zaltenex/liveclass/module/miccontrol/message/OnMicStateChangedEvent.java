/*
 * Event carrying a new MicState on the bus; the state is set only in the constructor and read
 * through getState.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.mic.model.MicState;

/**
 * Message: 麦克风状态改变
 */
public class OnMicStateChangedEvent extends BaseEvent {

    private MicState state;

    public OnMicStateChangedEvent(MicState state) {
        this.state = state;
    }

    public MicState getState() {
        return state;
    }

}
