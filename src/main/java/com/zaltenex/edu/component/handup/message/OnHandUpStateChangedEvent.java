/*
 * Event that HandUpComponent posts on the EventBus with the newly derived HandUpState whenever
 * that state changes.
 */
package com.zaltenex.edu.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;

public class OnHandUpStateChangedEvent extends BaseEvent {
    private HandUpState state;

    public OnHandUpStateChangedEvent(HandUpState state) {
        super();
        this.state = state;
    }
}
