/*
 * Immutable request event holding the wanted visibility of the slide panel and whether the change
 * should animate; the values are fixed at construction.
 */
package com.zaltenex.liveclass.module.slide.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Asks the slide panel to show or hide.
 */
public class SetSlideVisibilityEvent extends BaseEvent {
    private final boolean visible;
    private final boolean animated;

    public SetSlideVisibilityEvent(boolean visible, boolean animated) {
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
