/*
 * Event carrying the notice the user confirmed; NoticeViewP posts it from the confirm button with
 * the notice currently bound.
 */
package com.zaltenex.liveclass.module.notice.message;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class IgnoreNoticeEvent extends BaseEvent {

    Notice notice;

    public IgnoreNoticeEvent(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }

}
