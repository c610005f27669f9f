/*
 * Bus message saying which app type and slot changed full-screen state, and whether it is now
 * full.
 */
package com.zaltenex.edu.app.control.message;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;

/**
 * app view set full event
 */
public class OnAppViewFullChangeEvent {
    public AppType appType;
    public AppSlot slot;
    public boolean full;
    /**
     * Starts false on every new event.
     */
    public boolean consumed = false;

    public OnAppViewFullChangeEvent(AppType appType, AppSlot slot, boolean full) {
        this.appType = appType;
        this.full = full;
        this.slot = slot;
    }
}
