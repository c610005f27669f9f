package com.yy.videoplayer.vr.util;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Surface;

/**
 * Stand-in for the YY video player's VR matrix helpers (the renderer, not served): a rotation
 * vector reading as a 4x4 matrix for the screen's rotation, and a matrix inverse.
 */
public final class VRUtil {
    private VRUtil() {
    }

    public static void sensorRotationVector2Matrix(SensorEvent event, int rotation, float[] output) {
        float[] matrix = new float[16];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        switch (rotation) {
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(matrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, output);
                break;
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(matrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, output);
                break;
            default:
                System.arraycopy(matrix, 0, output, 0, 16);
                break;
        }
    }

    public static boolean invertM(float[] output, float[] input) {
        return Matrix.invertM(output, 0, input, 0);
    }
}
