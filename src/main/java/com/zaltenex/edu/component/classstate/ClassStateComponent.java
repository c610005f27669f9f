/*
 * Keeps the latest live class state for subclasses. Each OnClassStateChangedEvent from the default
 * EventBus stores the new state and then calls the subclass hook. The state reads Before until the
 * first event arrives.
 */
package com.zaltenex.edu.component.classstate;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;

import de.greenrobot.event.EventBus;

public abstract class ClassStateComponent extends BaseComponent {
    private ClassState state = ClassState.Before;

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
        super.onInit();
    }

    @Override
    protected void onUninit() {
        super.onUninit();
        EventBus.getDefault().unregister(this);
    }

    protected final ClassState getState() {
        return state;
    }

    protected abstract void onStateChanged(ClassState state);

    public void onEventMainThread(OnClassStateChangedEvent event) {
        // The state is stored before the hook runs, so getState() called inside onStateChanged
        // already returns the new value.
        state = event.getState();
        onStateChanged(state);
    }
}
