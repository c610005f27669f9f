package com.duowan.mobile.service;

import com.duowan.mobile.utils.YLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media SDK's callback wrapper (not served): an object's methods marked
 * {@code @EventNotifyCenter.MessageHandler(message = n)} take the events numbered n. Two wrappers
 * of the same object are equal, so an object is removed as it was added.
 */
public class CallbackWrapper implements ICallback {
    private final Object target;
    private final List<Method> handlers = new ArrayList<>();

    public CallbackWrapper(Object target) {
        this.target = target;
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getAnnotation(EventNotifyCenter.MessageHandler.class) != null) {
                handlers.add(method);
            }
        }
    }

    public boolean isValid() {
        return !handlers.isEmpty();
    }

    @Override
    public void onNotify(int msg, Object... args) {
        for (Method method : handlers) {
            if (method.getAnnotation(EventNotifyCenter.MessageHandler.class).message() != msg) {
                continue;
            }
            try {
                method.invoke(target, args);
            } catch (Exception e) {
                YLog.error(this, "event %d to %s failed: %s", msg, method, e);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallbackWrapper && ((CallbackWrapper) o).target == target;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(target);
    }
}
