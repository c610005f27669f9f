/*
 * Relays screen orientation change events from the global RxBus to whichever portrait layout view
 * is attached. The constructor subscribes once, and attachView and detachView only swap the view
 * reference, so events that arrive while no view is attached are dropped rather than queued.
 */
package com.zaltenex.liveclass.module.portraitlayout.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;

import rx.functions.Action1;

public class PortraitLayoutPresenter extends RxPresenter implements PortraitLayoutContract.Presenter {
    protected PortraitLayoutContract.View view;

    public PortraitLayoutPresenter() {
        // The takeUntil on getObservable() ends this subscription once that observable emits,
        // after which the bus stops calling into this presenter.
        RxBus.getInstance().toObservable(OnScreenOrientationChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent onScreenOrientationChangedEvent) {
                        if (view != null) {
                            view.onOrientationChanged(onScreenOrientationChangedEvent.getScreenOrientation());
                        }
                    }
                });
    }

    @Override
    public void attachView(PortraitLayoutContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
