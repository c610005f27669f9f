/*
 * Passes each OnSignalLevelChangedEvent to the attached SignalContract.View on the main thread.
 * Before attachView and after detachView, events are dropped by the null check.
 */
package com.zaltenex.edu.module.signal.view;

import com.zaltenex.liveclass.module.signal.view.SignalContract;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class SignalPresenter extends EventPresenter implements SignalContract.Presenter {
    protected SignalContract.View view;

    public void onEventMainThread(OnSignalLevelChangedEvent event) {
        if (view != null) {
            view.showLevel(event.getLevel());
        }
    }

    @Override
    public void attachView(SignalContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
