/*
 * Carries a SignalLevel as a BaseEvent payload; SignalPresenter subscribes to this event type on
 * the RxBus and hands the level to its view.
 */
package com.zaltenex.liveclass.module.signal.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class OnSignalLevelChangedEvent extends BaseEvent {
    SignalLevel level;

    public OnSignalLevelChangedEvent(SignalLevel level) {
        this.level = level;
    }

    public SignalLevel getLevel() {
        return level;
    }
}
