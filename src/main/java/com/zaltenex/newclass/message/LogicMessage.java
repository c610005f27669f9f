/*
 * Message object for EventBus. It carries an immutable logic type, stored in two public fields
 * with the same value, plus a mutable map of named values. The put/putParam and getValue/getParam
 * pairs are aliases over the same map.
 */
package com.zaltenex.newclass.message;

import java.util.HashMap;
import java.util.Map;

/**
 * An EventBus message: the logic type that it signals, with named values beside it.
 * Readers take the type as {@code type} or {@code logicType}; both hold the same value.
 */
public class LogicMessage {

    public final LogicType type;
    public final LogicType logicType;
    /**
     * Plain HashMap: a repeated key overwrites its earlier value, and null keys and values are
     * accepted.
     */
    private final Map<String, Object> params = new HashMap<>();

    public LogicMessage(LogicType type) {
        this.type = type;
        this.logicType = type;
    }

    /**
     * Builds a new instance on each call.
     */
    public static LogicMessage obtain(LogicType type) {
        return new LogicMessage(type);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with null.
     */
    public Object getValue(String key) {
        return params.get(key);
    }

    public Object getParam(String key) {
        return getValue(key);
    }
}
