/*
 * count is fixed at construction. removed and forceUpdate start false, and the poster sets them on
 * the instance before posting.
 */
package com.zaltenex.edu.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The number of app positions on the class screen changed.
 */
public class OnAppPositionCountChangedEvent extends BaseEvent {
    private final int count;
    /** Set when the change comes from an app being taken off the screen. */
    public boolean removed;
    /** Asks listeners to apply their state again even when it already matches. */
    public boolean forceUpdate;

    public OnAppPositionCountChangedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
