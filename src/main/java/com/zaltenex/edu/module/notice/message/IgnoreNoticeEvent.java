/*
 * Carries the one notice the student closed to whoever handles the ignore; the notice is fixed at
 * construction.
 */
package com.zaltenex.edu.module.notice.message;

import com.zaltenex.liveclass.Notice;

/**
 * The student closed a notice; it is not shown again in this class.
 */
public class IgnoreNoticeEvent {
    private final Notice notice;

    public IgnoreNoticeEvent(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }
}
