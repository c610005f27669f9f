/*
 * Lets a progress bar draw its text bubble: set the text, then draw at a point.
 */
package com.lorlanex.android.platform.widgets.bpb;

import android.graphics.Canvas;

/**
 * The bubble a BubbleProgressBar draws over the end of its bar, showing the progress text.
 */
public interface IBubble {

    void setText(String text);

    /** Draws the bubble centred on x, with its bottom at y. */
    void draw(Canvas canvas, int x, int y);
}
