/*
 * Adapts touch input to VR camera control. initWrapper creates the MotionWithTouchStrategy, seeds
 * the director and VRTouchHelper with the initial scale, and registers this object as the gesture
 * listener. Touch events go to the helper, which calls back onDrag and onPinch, and these are
 * forwarded to the strategy. Before initWrapper runs, every query returns a default, either 1.0 or
 * false.
 */
package com.yy.videoplayer.vr;

import android.content.Context;
import android.view.MotionEvent;

import com.yy.videoplayer.utils.YMFLog;

public class VRMotionWithTouchWrapper implements IAdvanceGestureListener {
    private Context context;
    private MotionWithTouchStrategy motionWithTouchStrategy;
    /**
     * Initial zoom scale; it only takes effect if initVrScaleParam is called before initWrapper.
     */
    private float scale = 1.0f;
    private VRTouchHelper vrTouchHelper;

    private VRScaleListener mVRScaleListener;

    public interface VRScaleListener {
        void onScaleChange(float scale);
    }

    public VRMotionWithTouchWrapper(Context context) {
        YMFLog.info(this, "[Vr      ]", "new VRMotionWithTouchWrapper");
        this.context = context;
    }

    public void deInitWrapper() {
        if (this.vrTouchHelper != null) {
            this.vrTouchHelper.setAdvanceGestureListener(null);
        }
    }

    public void disableSensor() {
        if (this.motionWithTouchStrategy != null) {
            this.motionWithTouchStrategy.disableSensor();
        }
    }

    public void enableSensor() {
        if (this.motionWithTouchStrategy != null) {
            this.motionWithTouchStrategy.enableSensor();
        }
    }

    /**
     * Reads the director's near-plane scale, or 1.0 before initWrapper.
     */
    public float getVrScaleParam() {
        if (this.motionWithTouchStrategy != null) {
            return this.motionWithTouchStrategy.getVrScaleParam();
        }
        return 1.0f;
    }

    /**
     * After the helper processes the event, the listener receives the director's current scale. It
     * is notified for every event, whether or not a pinch occurred.
     */
    public void handleTouchEvent(MotionEvent motionEvent) {
        if (this.vrTouchHelper != null) {
            this.vrTouchHelper.handleTouchEvent(motionEvent);
        }
        if (this.mVRScaleListener != null) {
            mVRScaleListener.onScaleChange(getVrScaleParam());
        }
    }

    public void initVrScaleParam(float scale) {
        this.scale = scale;
    }

    /**
     * Constructing the strategy registers it with the VRDirector singleton. The same scale is then
     * given to the director and to the helper's pinch configuration so both start out in
     * agreement.
     */
    public void initWrapper() {
        this.motionWithTouchStrategy = new MotionWithTouchStrategy(this.context);
        this.motionWithTouchStrategy.setDirectorScaleParam(this.scale);
        this.vrTouchHelper = new VRTouchHelper(this.context);
        this.vrTouchHelper.setPinchConfig(this.scale);
        this.vrTouchHelper.setPinchEnabled(true);
        this.vrTouchHelper.setAdvanceGestureListener(this);
    }

    public boolean isSensorEnabled() {
        return this.motionWithTouchStrategy != null ? this.motionWithTouchStrategy.isSensorEnabled() : false;
    }

    public boolean isSensorSupport() {
        return this.motionWithTouchStrategy != null ? this.motionWithTouchStrategy.isSensorSupport() : false;
    }

    public void onDrag(float dx, float dy) {
        if (this.motionWithTouchStrategy != null) {
            this.motionWithTouchStrategy.handleDrag(dx, dy);
        }
    }

    public void onPinch(float scale) {
        if (this.motionWithTouchStrategy != null) {
            this.motionWithTouchStrategy.handlePinch(scale);
        }
    }

    public void setVRScaleListener(VRScaleListener VRScaleListener) {
        this.mVRScaleListener = VRScaleListener;
    }
}
