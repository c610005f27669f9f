/*
 * Announces a theme change with its only Type, CHANGETHEME; put returns ThemeMessage so values can
 * be chained onto it.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * The reading theme (day or night) has changed.
 */
public class ThemeMessage extends BaseMessage {

    public enum Type {
        CHANGETHEME
    }

    public final Type type;

    public ThemeMessage(Type type) {
        this.type = type;
    }

    @Override
    public ThemeMessage put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
