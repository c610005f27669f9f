/*
 * Immutable event carrying the slide panel's new visibility and whether the change is animated;
 * both values are fixed at construction, and getAppType returns one constant for every instance.
 */
package com.zaltenex.liveclass.module.slide.message;

import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The slide panel was shown or hidden.
 */
public class OnSlideVisibilityChangedEvent extends BaseEvent {
    private final boolean visible;
    private final boolean animated;

    public OnSlideVisibilityChangedEvent(boolean visible, boolean animated) {
        this.visible = visible;
        this.animated = animated;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimated() {
        return animated;
    }

    /** The app the slide panel shows, the course. */
    public AppType getAppType() {
        // Constant: every instance reports Course, whatever its visible and animated values.
        return AppType.Course;
    }
}
