/*
 * Payload-free event; ToolbarMorePresenter shows the sign-in button when it receives one.
 */
package com.zaltenex.edu.module.toolbarmore.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowSigninBtnEvent extends BaseEvent {

    public ShowSigninBtnEvent() {
        super();
    }
}
