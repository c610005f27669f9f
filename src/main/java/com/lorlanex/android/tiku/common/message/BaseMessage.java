/*
 * Keeps a message's values in a HashMap by key. put returns the message so calls chain, and
 * putData does the same without returning it. get, getData, getExtra and getValue all read the
 * same map.
 */
package com.lorlanex.android.tiku.common.message;

import java.util.HashMap;
import java.util.Map;

/**
 * A message on the event bus with values by key; each kind of message adds its type.
 */
public class BaseMessage {

    private final Map<String, Object> data = new HashMap<>();

    public BaseMessage put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        // Null both when the key is missing and when it was put with null.
        return data.get(key);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public Object getExtra(String key) {
        return data.get(key);
    }

    public Object getValue(String key) {
        return data.get(key);
    }
}
