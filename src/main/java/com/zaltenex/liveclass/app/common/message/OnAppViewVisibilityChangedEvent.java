/*
 * Event pairing an AppType with its new visibility flag; unlike the other event classes here, it
 * does not extend BaseEvent.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.app.AppType;

public class OnAppViewVisibilityChangedEvent {
    private AppType appType;
    private boolean visible;

    public OnAppViewVisibilityChangedEvent(AppType appType, boolean visible) {
        this.appType = appType;
        this.visible = visible;
    }

    public AppType getAppType() {
        return appType;
    }

    public boolean isVisible() {
        return visible;
    }
}
