/*
 * Bus event carrying a single int position count, set once in the constructor and exposed only
 * through a getter.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnAppPositionCountChangedEvent extends BaseEvent {
    private int positionCount;

    public OnAppPositionCountChangedEvent(int positionCount) {
        this.positionCount = positionCount;
    }

    public int getPositionCount() {
        return positionCount;
    }
}
