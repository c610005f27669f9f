/*
 * Listens on RxBus for ConfirmOpenUrlEvent and forwards each URL to the attached view's
 * showOpenUrlDialog.
 */
package com.zaltenex.liveclass.module.broswer.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;

import rx.functions.Action1;

public class BrowserPresenter extends RxPresenter implements BrowserContract.Presenter {
    private BrowserContract.View view;

    public BrowserPresenter() {
        // The subscription starts in the constructor, before any view is attached, and ends once
        // RxPresenter's getObservable() emits. Events that arrive while no view is attached are
        // dropped, not queued.
        RxBus.getDefault().toObservable(ConfirmOpenUrlEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<ConfirmOpenUrlEvent>() {
                    @Override
                    public void call(ConfirmOpenUrlEvent event) {
                        if (view != null) {
                            view.showOpenUrlDialog(event.getUrl());
                        }
                    }
                });
    }

    @Override
    public void attachView(BrowserContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        // Adds nothing beyond the base class.
        super.destroy();
    }
}
