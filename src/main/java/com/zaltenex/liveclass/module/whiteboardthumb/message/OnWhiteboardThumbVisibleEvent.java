/*
 * Posted on the RxBus by the thumbnail presenter to report whether the thumbnail panel ended up
 * visible.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnWhiteboardThumbVisibleEvent extends BaseEvent {

    private boolean visible;

    public OnWhiteboardThumbVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

}
