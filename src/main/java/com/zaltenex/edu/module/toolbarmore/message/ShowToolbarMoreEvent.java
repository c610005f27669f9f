/*
 * Payload-free event; ToolbarMorePresenter opens the more-options dialog when it receives one.
 */
package com.zaltenex.edu.module.toolbarmore.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowToolbarMoreEvent extends BaseEvent {
    public ShowToolbarMoreEvent() {
        super();
    }
}
