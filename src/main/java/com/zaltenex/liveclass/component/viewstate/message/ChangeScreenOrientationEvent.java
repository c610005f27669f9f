/*
 * Event requesting a change of screen orientation. It wraps one ScreenOrientation, set in the
 * constructor, kept in a package-visible field and exposed through a getter.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class ChangeScreenOrientationEvent extends BaseEvent {

    ScreenOrientation screenOrientation;

    public ChangeScreenOrientationEvent(ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }
}
