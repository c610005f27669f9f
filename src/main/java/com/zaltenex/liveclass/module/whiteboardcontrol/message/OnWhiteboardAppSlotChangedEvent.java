/*
 * Bus message, a BaseEvent, carrying the AppSlot where the whiteboard now sits in the UI; the slot
 * is fixed at construction and read back through its getter.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Message: 白板所在的UI位置发生改变
 *
 */

public class OnWhiteboardAppSlotChangedEvent extends BaseEvent {
    private AppSlot appSlot;

    public OnWhiteboardAppSlotChangedEvent(AppSlot appSlot) {
        this.appSlot = appSlot;
    }

    public AppSlot getAppSlot() {
        return appSlot;
    }
}
