package com.yy.videoplayer.vr;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for the YY video player's VR touch handling (the renderer, not served): a one-finger
 * drag gives onDrag, a pinch (when enabled) onPinch with the scale from the configured start.
 */
public class VRTouchHelper {
    private final GestureDetector dragDetector;
    private final ScaleGestureDetector pinchDetector;
    private IAdvanceGestureListener listener;
    private boolean pinchEnabled;
    private float scale = 1.0f;

    public VRTouchHelper(Context context) {
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null && e2.getPointerCount() == 1) {
                    listener.onDrag(distanceX, distanceY);
                }
                return true;
            }
        });
        pinchDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                if (listener != null) {
                    listener.onPinch(scale);
                }
                return true;
            }
        });
    }

    public void setAdvanceGestureListener(IAdvanceGestureListener listener) {
        this.listener = listener;
    }

    public void setPinchConfig(float scale) {
        this.scale = scale;
    }

    public void setPinchEnabled(boolean enabled) {
        this.pinchEnabled = enabled;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (pinchEnabled) {
            pinchDetector.onTouchEvent(event);
        }
        return dragDetector.onTouchEvent(event);
    }
}
