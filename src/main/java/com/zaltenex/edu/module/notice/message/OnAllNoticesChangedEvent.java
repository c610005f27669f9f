/*
 * Carries the full notice list; getNotices returns the same list object that was passed to the
 * constructor.
 */
package com.zaltenex.edu.module.notice.message;

import com.zaltenex.liveclass.Notice;

import java.util.List;

/**
 * The edu class's notice list event: all the class's notices changed.
 */
public class OnAllNoticesChangedEvent {
    private final List<Notice> notices;

    public OnAllNoticesChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
