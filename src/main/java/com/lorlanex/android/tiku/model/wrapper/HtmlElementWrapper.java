/*
 * One parsed HTML element, kept as plain public fields. Being Serializable, it can travel with the
 * objects that hold it.
 */
package com.lorlanex.android.tiku.model.wrapper;

/**
 * One piece of a question's parsed HTML: a run of text ("text") or an image ("image") with its
 * source and size in pixels (0 where the HTML gives none).
 */
public class HtmlElementWrapper implements java.io.Serializable {
    public String type;
    public String src;
    public String text;
    public long width;
    public long height;

    /**
     * Stores the arguments as given, with no checks: text fills a text piece and src an image.
     */
    public HtmlElementWrapper(String type, String src, String text, long width, long height) {
        this.type = type;
        this.src = src;
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
