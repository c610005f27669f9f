/*
 * Immutable: the app id is set once in the constructor and only read through getAppId.
 */
package com.zaltenex.edu.app.common.message;

/**
 * The teaching app in use changed; appId is one of the live class's AppId values.
 */
public class OnAppUsingEvent {
    private final int appId;

    public OnAppUsingEvent(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }
}
