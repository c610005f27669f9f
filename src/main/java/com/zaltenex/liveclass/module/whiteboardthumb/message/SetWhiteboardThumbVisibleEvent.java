/*
 * Immutable request event holding the wanted visibility of the whiteboard thumbnail panel and
 * whether to animate; both flags are set once in the constructor and only read afterwards.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Asks the whiteboard thumbnail panel to show or hide.
 */
public class SetWhiteboardThumbVisibleEvent extends BaseEvent {
    private final boolean visible;
    private final boolean animated;

    public SetWhiteboardThumbVisibleEvent(boolean visible, boolean animated) {
        this.visible = visible;
        this.animated = animated;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimated() {
        return animated;
    }
}
