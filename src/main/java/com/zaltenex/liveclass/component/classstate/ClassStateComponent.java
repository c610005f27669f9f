/*
 * Base for components that react to class-state changes. Once attached, it listens on RxBus for
 * OnClassStateChangedEvent, receives each event on the main thread, stores the new state and calls
 * onStateChanged. The stored state is Before until the first event arrives.
 */
package com.zaltenex.liveclass.component.classstate;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @Description 课程状态监听组件
 */
public abstract class ClassStateComponent extends BaseComponent {
    private ClassState state = ClassState.Before;

    @Override
    protected void onAttached() {
        // The subscription ends when observeEvents() emits; onDestroy does no cleanup of its own.
        RxBus.getInstance().toObservable(OnClassStateChangedEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassStateChangedEvent>() {
                    @Override
                    public void call(OnClassStateChangedEvent onClassStateChangedEvent) {
                        onStateChangedEvent(onClassStateChangedEvent);
                    }

                    public void onStateChangedEvent(OnClassStateChangedEvent onClassStateChangedEvent) {
                        // Stored before the callback, so getState() called inside onStateChanged
                        // already returns the new state.
                        state = onClassStateChangedEvent.getState();
                        onStateChanged(state);
                    }
                });
    }

    protected final ClassState getState() {
        return state;
    }

    protected abstract void onStateChanged(ClassState state);

    @Override
    protected void onDestroy() {
    }
}
