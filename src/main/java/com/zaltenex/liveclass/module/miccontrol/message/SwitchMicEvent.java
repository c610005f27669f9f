/*
 * Event with no payload, whose arrival alone signals a mic switch request.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Message：麦克风开关
 */
public class SwitchMicEvent extends BaseEvent {


    public SwitchMicEvent() {
    }

}
