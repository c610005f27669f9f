/*
 * Receives URL-open requests from the event bus and hands each URL to the attached view for
 * confirmation.
 */
package com.zaltenex.edu.module.broswer.view;

import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class BrowserPresenter extends EventPresenter implements BrowserContract.Presenter {
    private BrowserContract.View view;

    @Override
    public void attachView(BrowserContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void onEventMainThread(ConfirmOpenUrlEvent event) {
        // Events that arrive while no view is attached are dropped.
        if (view != null) {
            view.confirmOpenUrl(event.getUrl());
        }
    }
}
