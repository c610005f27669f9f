/*
 * Outline provider that rounds the corners of its view by a radius in pixels fixed at
 * construction. Clipping applies only when the view has clipToOutline enabled.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a video view to a rectangle with rounded corners of the given radius (in pixels).
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public TextureVideoViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int left = 0;
        int top = 0;
        // Bounds come from the view's current size, e.g. 320x180 with radius 16 gives a rounded
        // rect from (0, 0) to (320, 180).
        int right = view.getWidth();
        int bottom = view.getHeight();
        outline.setRoundRect(new Rect(left, top, right, bottom), radius);
    }
}
