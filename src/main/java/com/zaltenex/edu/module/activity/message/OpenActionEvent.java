/*
 * Event that carries a single action string, published over the shared event base type.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OpenActionEvent extends BaseEvent {
    public String action;

    public OpenActionEvent(String action) {
        this.action = action;
    }
}
