/*
 * Carries one media failure to event subscribers; its fields are final, so an event stays fixed
 * once it is posted.
 */
package com.zaltenex.edu.service.growth.event;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The class's media failed: type tells the step (1 entering the room, 2 the stream, 3 the SDK's
 * sign-in, 4 the class's sign-in, 6 and 7 the engine), with the failure's code or message.
 */
public class OnMediaFailEvent extends BaseEvent {
    public final int type;
    public final int code;
    public final String message;

    /**
     * For failures that have a numeric code; the message is left empty.
     */
    public OnMediaFailEvent(int type, int code) {
        this.type = type;
        this.code = code;
        this.message = "";
    }

    /**
     * For failures that have only a text; the code is left at 0.
     */
    public OnMediaFailEvent(int type, String message) {
        this.type = type;
        this.code = 0;
        this.message = message;
    }
}
