/*
 * Lets device motion and touch gestures together steer the VR camera by feeding a shared
 * VRDirector. The rotation-vector sensor callback turns each reading into a 4x4 matrix and
 * publishes it under mMatrixLock, and the director later pulls it through getSensorMatrix. Drag
 * and pinch input is not applied directly but posted to VRGLHandler, which then changes the
 * director's offsets and near-plane scale. enableSensor registers the listener and then resets the
 * director, and disableSensor unregisters it.
 */
package com.yy.videoplayer.vr;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.WindowManager;

import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.vr.util.VRUtil;

public class MotionWithTouchStrategy implements SensorEventListener {
    private static final String TAG = "MotionWithTouchStrategy";
    /**
     * Each density-independent pixel of drag moves the director offset by 0.2, which VRDirector
     * passes to Matrix.rotateM as degrees.
     */
    private static final float sDamping = 0.2f;
    private static final float sDensity = Resources.getSystem().getDisplayMetrics().density;
    private int mDeviceRotation;
    private boolean mRegistered = false;
    /**
     * Stays null until the first isSensorSupport call, then caches the answer.
     */
    private Boolean mIsSupport = null;
    /**
     * mSensorMatrix is only written by the sensor callback. mTmpMatrix holds the last published
     * copy and is guarded by mMatrixLock. mResultMatrix is the array handed to readers.
     */
    private float[] mSensorMatrix;
    private float[] mTmpMatrix;
    private float[] mResultMatrix;
    private final Object mMatrixLock = new Object();
    private Context context;

    public MotionWithTouchStrategy(Context context) {
        this.context = context.getApplicationContext();
        this.mSensorMatrix = new float[16];
        this.mTmpMatrix = new float[16];
        this.mResultMatrix = new float[16];
        // Registers this instance with the director singleton, so the most recently constructed
        // strategy is the one the director polls for sensor data.
        VRDirector.getInstance().setMotionWithTouchStrategy(this);

        Matrix.setIdentityM(this.mSensorMatrix, 0);
        Matrix.setIdentityM(this.mTmpMatrix, 0);
        Matrix.setIdentityM(this.mResultMatrix, 0);
    }

    public void disableSensor() {
        YMFLog.info(this, "[Vr      ]", "disableSensor");
        unregisterSensor();
    }

    public void enableSensor() {
        YMFLog.info(this, "[Vr      ]","enableSensor");
        registerSensor();
        // Runs after registering, so the view starts from identity with zero drag offsets.
        resetDirectorMatrix();
    }

    /**
     * Copies under the lock so a reader never sees a half-written matrix; the same mResultMatrix
     * array is returned on every call.
     */
    public float[] getSensorMatrix() {
        synchronized (mMatrixLock) {
            System.arraycopy(mTmpMatrix, 0, mResultMatrix, 0, 16);
        }
        return mResultMatrix;
    }

    public float getVrScaleParam() {
        return VRDirector.getInstance().getScaleParam();
    }

    public void handleDrag(final float distanceX, final float distanceY) {
        VRGLHandler.getInstance().post(new Runnable() {
            public void run() {
                // Example: a 30 px drag at density 3 gives 30 / 3 * 0.2 = 2, so deltaX drops by 2
                // degrees.
                VRDirector.getInstance().setDeltaX(VRDirector.getInstance().getDeltaX() - ((distanceX / sDensity) * sDamping));
                VRDirector.getInstance().setDeltaY(VRDirector.getInstance().getDeltaY() - ((distanceY / sDensity) * sDamping));
            }
        });
    }

    public void handlePinch(final float scale) {
        VRGLHandler.getInstance().post(new Runnable() {
            public void run() {
                VRDirector.getInstance().updateProjectionNearScale(scale);
            }
        });
    }

    public boolean isSensorEnabled() {
        return this.mRegistered;
    }

    public boolean isSensorSupport() {
        if (this.mIsSupport == null) {
            // Looks up the default sensor of type 11, the rotation-vector sensor according to the
            // log below.
            this.mIsSupport = Boolean.valueOf(((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(11) != null);
            YMFLog.info(this, "[Vr      ]","TYPE_ROTATION_VECTOR sensor support: " + this.mIsSupport);
            YMFLog.info(this, "[Vr      ]","TYPE_ROTATION_VECTOR sensor support: " + this.mIsSupport);
        }
        return this.mIsSupport.booleanValue();
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The display rotation is read on every event, so the sensor-to-matrix conversion follows
        // screen orientation changes.
        this.mDeviceRotation = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Readings with accuracy 0, and events from any other sensor type, leave the published
        // matrix unchanged.
        if (event.accuracy != 0 && event.sensor.getType() == 11) {
            VRUtil.sensorRotationVector2Matrix(event, this.mDeviceRotation, this.mSensorMatrix);
            synchronized (this.mMatrixLock) {
                System.arraycopy(this.mSensorMatrix, 0, this.mTmpMatrix, 0, 16);
            }
        }
    }

    protected void registerSensor() {
        // The mRegistered guard stops repeated enable calls from registering the listener twice.
        if (!this.mRegistered) {
            SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
            Sensor defaultSensor = sensorManager.getDefaultSensor(11);
            // If the device has no such sensor, mRegistered stays false, so isSensorEnabled
            // reports false.
            if (defaultSensor == null) {
                YMFLog.error(this, "[Vr      ]","TYPE_ROTATION_VECTOR sensor not support!");
                return;
            }

            sensorManager.registerListener(this, defaultSensor, 0);
            this.mRegistered = true;
        }
    }

    public void resetDirectorMatrix() {
        VRDirector.getInstance().resetMatrix();
    }

    public void setDirectorScaleParam(float scale) {
        VRDirector.getInstance().setScaleParam(scale);
    }

    protected void unregisterSensor() {
        // Unregisters only if a registration succeeded, so calling disable twice is harmless.
        if (this.mRegistered) {
            ((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            this.mRegistered = false;
        }
    }
}
