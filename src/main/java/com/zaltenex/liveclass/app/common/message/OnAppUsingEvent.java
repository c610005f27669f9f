/*
 * Bus event carrying an int usage count that is fixed at construction.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnAppUsingEvent extends BaseEvent {
    private int usingCount;

    public OnAppUsingEvent(int usingCount) {
        this.usingCount = usingCount;
    }

    public int getUsingCount() {
        return usingCount;
    }
}
