package com.yy.videoplayer.vr;

/**
 * Stand-in for the YY video player's VR gesture callbacks (the renderer, not served): a drag by
 * (dx, dy) and a pinch to a scale.
 */
public interface IAdvanceGestureListener {
    void onDrag(float dx, float dy);

    void onPinch(float scale);
}
