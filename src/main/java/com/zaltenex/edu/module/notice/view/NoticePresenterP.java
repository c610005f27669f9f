/*
 * Feeds the portrait notice view. attachView shows the component's current list of notices to
 * show, and each change event replaces that list; both are converted to the SDK notice type first.
 * Changes that arrive with no view attached are dropped, but the next attach reads the list again.
 */
package com.zaltenex.edu.module.notice.view;

import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.module.notice.message.OnNotifyNoticesChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.Notice;

/**
 * The edu class's portrait notices (the live class's NoticeViewP): the notices still to show, as
 * the signalling SDK's notice the view reads.
 */
public class NoticePresenterP extends EventPresenter
        implements com.zaltenex.liveclass.module.notice.view.NoticeContractP.Presenter {
    private com.zaltenex.liveclass.module.notice.view.NoticeContractP.View view;
    private final NoticeComponent component;

    public NoticePresenterP(NoticeComponent component) {
        this.component = component;
    }

    @Override
    public void attachView(com.zaltenex.liveclass.module.notice.view.NoticeContractP.View view) {
        this.view = view;
        view.showNotices(Notice.toSdkNotices(component.getNotifyNotices()));
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void onEventMainThread(OnNotifyNoticesChangedEvent event) {
        if (view != null) {
            // The event's list replaces the shown one as a whole; it is not merged with what was
            // shown before.
            view.showNotices(Notice.toSdkNotices(event.getNotices()));
        }
    }
}
