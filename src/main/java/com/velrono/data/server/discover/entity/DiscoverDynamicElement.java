/*
 * Subclasses supply an id, the text placed into a dynamic, and the pattern with its begin sign;
 * the end sign has a default here and may be overridden.
 */
package com.velrono.data.server.discover.entity;

/**
 * An element that a dynamic's text can hold (a topic): the text inserted for it, and the pattern,
 * between its begin and end signs, by which it is found in the text again.
 */
public abstract class DiscoverDynamicElement implements java.io.Serializable {

    public abstract long getId();

    public abstract String getInsertText();

    public abstract String getPatternString();

    public abstract String getBeginPatternSign();

    /** The sign that ends an element in the text: a space. */
    public String getEndPatternSign() {
        return " ";
    }
}
