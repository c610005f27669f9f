/*
 * Registers the presenter with the default EventBus in its constructor when its runtime class has
 * a public one-argument onEvent method, and unregisters it in destroy.
 */
package com.zaltenex.ghost.pattern.mvp;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * A presenter that gets its onEvent* methods called by the EventBus from creation until destroy.
 * One without such a method is not registered: the bus refuses a subscriber that has none.
 */
public class EventPresenter {

    public EventPresenter() {
        if (hasEventMethod()) {
            EventBus.getDefault().register(this);
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    private boolean hasEventMethod() {
        // getMethods lists public methods, inherited ones included, and getClass gives the
        // subclass, so a subclass's handlers count.
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
