/*
 * Relays lists of notices to display to the attached view. Changes arrive as
 * OnNotifyNoticesChangedEvent on the RxBus, subscribed from construction until RxPresenter's
 * getObservable() emits. Attaching a view immediately pushes the component's current list, so the
 * view starts in sync without waiting for the next event. No observeOn is applied, so the callback
 * runs on whichever thread posts the event.
 */
package com.zaltenex.liveclass.module.notice.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.module.notice.message.OnNotifyNoticesChangedEvent;

import rx.functions.Action1;

public class NoticePresenterP extends RxPresenter implements NoticeContractP.Presenter {

    private NoticeContractP.View view;
    private NoticeComponent component;

    public NoticePresenterP(NoticeComponent component) {
        this.component = component;

        // Subscribe message: Notices changed
        RxBus.getDefault().toObservable(OnNotifyNoticesChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnNotifyNoticesChangedEvent>() {
                    @Override
                    public void call(OnNotifyNoticesChangedEvent event) {
                        onNoticesChanged(event);
                    }

                    public void onNoticesChanged(OnNotifyNoticesChangedEvent event) {
                        // Events arriving while no view is attached are dropped; the next
                        // attachView recovers the state by reading it from the component.
                        if (view != null) {
                            view.showNotices(event.getNotices());
                        }
                    }
                });
    }

    @Override
    public void attachView(NoticeContractP.View view) {
        this.view = view;
        // The initial sync runs inside attachView, so NoticeViewP.attachPresenter may already show
        // a dialog before it returns.
        this.view.showNotices(component.getNotifyNotices());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
