/*
 * Carries the list of notices still to show; getNotices returns the same list object given to the
 * constructor, not a copy.
 */
package com.zaltenex.edu.module.notice.message;

import com.zaltenex.liveclass.Notice;

import java.util.List;

/**
 * The edu class's notice list event: the notices still to show (not ignored) changed.
 */
public class OnNotifyNoticesChangedEvent {
    private final List<Notice> notices;

    public OnNotifyNoticesChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
