/*
 * Event carrying the notices to display; NoticePresenterP forwards the list unchanged to its view,
 * which shows only the first entry.
 */
package com.zaltenex.liveclass.module.notice.message;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

public class OnNotifyNoticesChangedEvent extends BaseEvent {

    List<Notice> notices;

    public OnNotifyNoticesChangedEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }

}
