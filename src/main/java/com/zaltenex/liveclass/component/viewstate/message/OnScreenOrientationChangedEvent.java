/*
 * Reports the screen orientation after a change. The value is set once in the constructor and read
 * through the getter, and the field is package-visible.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnScreenOrientationChangedEvent extends BaseEvent{
    ScreenOrientation screenOrientation;

    public OnScreenOrientationChangedEvent(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }
}
