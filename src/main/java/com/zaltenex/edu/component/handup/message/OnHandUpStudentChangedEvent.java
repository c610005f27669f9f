/*
 * The list is kept as passed, not copied, so later changes the poster makes show through getUids.
 */
package com.zaltenex.edu.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

/**
 * The class's list of students with a raised hand changed; it holds their uids.
 */
public class OnHandUpStudentChangedEvent extends BaseEvent {
    private final List<Long> uids;

    public OnHandUpStudentChangedEvent(List<Long> uids) {
        this.uids = uids;
    }

    public List<Long> getUids() {
        return uids;
    }
}
