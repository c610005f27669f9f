/*
 * Event carrying a full list of notices; the constructor stores the given list reference as is,
 * and getNotices returns that same reference.
 */
package com.zaltenex.liveclass.module.notice.message;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

public class OnAllNoticesChangedEvent extends BaseEvent {

    List<Notice> notices;

    public OnAllNoticesChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }

}
