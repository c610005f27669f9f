/*
 * Listens on the default RxBus for OnSignalLevelChangedEvent and passes each event's level to
 * whichever view is attached at that moment. The subscription is made once in the constructor,
 * before any view exists, and lasts until getObservable() emits. attachView and detachView only
 * swap the view reference, so events that arrive while no view is attached are dropped rather than
 * queued.
 */
package com.zaltenex.liveclass.module.signal.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;

import rx.functions.Action1;

public class SignalPresenter extends RxPresenter implements SignalContract.Presenter {
    protected SignalContract.View view;

    public SignalPresenter() {
        RxBus.getDefault().toObservable(OnSignalLevelChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent onSignalLevelChangedEvent) {
                        onLevelChanged(onSignalLevelChangedEvent);
                    }
                    
                    public void onLevelChanged(OnSignalLevelChangedEvent event) {
                        if (view != null) {
                            view.showLevel(event.getLevel());
                        }
                    }
                });
    }

    @Override
    public void attachView(SignalContract.View view) {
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
