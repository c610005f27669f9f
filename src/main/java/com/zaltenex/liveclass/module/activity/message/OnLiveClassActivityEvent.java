/*
 * Wraps one ActivityEvent so it can travel on the bus as a BaseEvent. The value is set once in the
 * constructor and only read after that.
 */
package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 接收到活动事件
 *
 */

public class OnLiveClassActivityEvent extends BaseEvent {

    private ActivityEvent activityEvent;

    public OnLiveClassActivityEvent(ActivityEvent activityEvent) {
        this.activityEvent = activityEvent;
    }

    public ActivityEvent getActivityEvent() {
        return activityEvent;
    }
}
