/*
 * Bus event carrying the AppType that should become the main display, fixed when the event is
 * constructed.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class ChangeMainDisplayEvent extends BaseEvent {
    private AppType appType;

    public ChangeMainDisplayEvent(AppType appType) {
        this.appType = appType;
    }

    public AppType getAppType() {
        return appType;
    }
}
