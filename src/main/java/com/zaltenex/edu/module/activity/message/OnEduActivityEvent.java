/*
 * Carries a single ActivityEvent, set once in the constructor and read with getActivityEvent; it
 * holds no other state.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The class screen went through a step of its life (resumed, paused, stopped).
 */
public class OnEduActivityEvent extends BaseEvent {
    private final ActivityEvent activityEvent;

    public OnEduActivityEvent(ActivityEvent activityEvent) {
        this.activityEvent = activityEvent;
    }

    public ActivityEvent getActivityEvent() {
        return activityEvent;
    }
}
