package com.duowan.mobile.service;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the media SDK's event registry (not served): the callbacks added under a class
 * take the events sent for that class.
 */
public class EventNotifier {
    private final Map<Object, Set<ICallback>> callbacks = new ConcurrentHashMap<>();

    public void add(Class<?> clazz, ICallback callback) {
        Set<ICallback> set = callbacks.get(clazz);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            callbacks.put(clazz, set);
        }
        set.add(callback);
    }

    public void remove(ICallback callback) {
        for (Set<ICallback> set : callbacks.values()) {
            set.remove(callback);
        }
    }

    public void notifyCallbacks(Object clazz, int msg, Object... args) {
        Set<ICallback> set = callbacks.get(clazz);
        if (set == null) {
            return;
        }
        for (ICallback callback : set) {
            callback.onNotify(msg, args);
        }
    }
}
