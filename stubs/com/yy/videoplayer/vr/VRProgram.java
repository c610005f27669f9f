package com.yy.videoplayer.vr;

import android.content.Context;

/**
 * Stand-in for the YY video player's VR GL program (the renderer, not served): it builds no
 * shaders and draws nothing; its matrix handles are -1 (no uniform).
 */
public class VRProgram {

    public VRProgram(boolean disableMeasuredOrientationRotation) {
    }

    public void build(Context context) {
    }

    public void release() {
    }

    public void drawFrame(int textureId, float[] textureSt, int viewportId, int viewportWidth, int viewportHeight,
                          VRAbsObject3D object3D) {
    }

    public void updateViewport(int width, int height) {
    }

    public int getMVMatrixHandle() {
        return -1;
    }

    public int getMVPMatrixHandle() {
        return -1;
    }
}
