/*
 * Fluent builder for one metrics event: a name, which defaults to "Media", and a map of string
 * labels. Setters return this so calls can be chained. Each post method hands the name, a fixed
 * type number from 0 to 3 and the label map to the shared MetricsService instance. The map is kept
 * after posting, so an event that is reused sends every label put so far.
 */
package com.zaltenex.metrics;

import java.util.HashMap;
import java.util.Map;

public class MetricsEvent {

    private String eventName = "Media";
    /**
     * Being a HashMap, putting an existing key replaces its value. The map object itself is what
     * postEvent receives on each post.
     */
    private Map<String, String> labels = new HashMap<>();

    public MetricsEvent() {

    }

    /**
     * Returns a new event on each call; nothing is pooled or shared between callers.
     */
    public static MetricsEvent create() {
        return new MetricsEvent();
    }

    public MetricsEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    /**
     * MetricsService.postEvent posts nothing when the name is empty and throws when it is null, so
     * setEventName(null) fails only at post time.
     */
    public void postType1() {
        MetricsService.getInstance().postEvent(eventName, 1, labels);
    }

    public void postType0() {
        MetricsService.getInstance().postEvent(eventName, 0, labels);
    }

    public void postType2() {
        MetricsService.getInstance().postEvent(eventName, 2, labels);
    }

    public MetricsEvent putLabel(String key, String value) {
        labels.put(key, value);
        return this;
    }

    public MetricsEvent putIntLabel(String key, int value) {
        // The value is turned into decimal text, so 42 is stored as "42"; putBooleanLabel stores
        // "true" or "false".
        labels.put(key, "" + value);
        return this;
    }

    public MetricsEvent putBooleanLabel(String key, boolean value) {
        labels.put(key, "" + value);
        return this;
    }

    public void postType3() {
        MetricsService.getInstance().postEvent(eventName, 3, labels);
    }

    // The names the edu class's engine wrappers build and send their events under: obtain and
    // getInstance start one, put adds any value as text, and the status, statistics and trace
    // sends post types 0, 1 and 2.
    public static MetricsEvent obtain() {
        return create();
    }

    public static MetricsEvent getInstance() {
        return create();
    }

    /**
     * String.valueOf turns a null value into the text "null" instead of failing.
     */
    public MetricsEvent put(String key, Object value) {
        labels.put(key, String.valueOf(value));
        return this;
    }

    public MetricsEvent putStringLabel(String key, String value) {
        return putLabel(key, value);
    }

    public void report() {
        postType0();
    }

    public void reportStatus() {
        postType0();
    }

    public void sendStatus() {
        postType0();
    }

    public void reportStatistics() {
        postType1();
    }

    public void sendStatistics() {
        postType1();
    }

    public void reportTrace() {
        postType2();
    }

    public void sendTrace() {
        postType2();
    }
}
