package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hiido statistics SDK's event record (the SDK is not served): the fields of one
 * event, by key. a(key, value) sets a field, b(key) reads it back, a() copies the record.
 */
public class StatisContent {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void a(String key, String value) {
        fields.put(key, value);
    }

    public void a(String key, int value) {
        fields.put(key, String.valueOf(value));
    }

    public void a(String key, long value) {
        fields.put(key, String.valueOf(value));
    }

    public String b(String key) {
        return fields.get(key);
    }

    public StatisContent a() {
        StatisContent copy = new StatisContent();
        copy.fields.putAll(fields);
        return copy;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
