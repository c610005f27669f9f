package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 是否重新进入课堂事件
 *
 */

public class ReenterClassEvent extends BaseEvent {

    private boolean reenter;
    private long classId;

    public ReenterClassEvent(boolean reenter,long classId) {
        this.reenter = reenter;
        this.classId = classId;
    }

    public boolean isReenter() {
        return reenter;
    }

    public long getClassId() {
        return classId;
    }
}
