/*
 * Ties a VRProgram to a sphere mesh loaded through VRObject3DHelper. initLibrary must run first,
 * because drawFrame and updateViewport use the program it creates.
 */
package com.yy.videoplayer.vr;

import android.content.Context;

public class VRLibrary {
    private Context context;
    private VRProgram mVrProgram;
    private VRAbsObject3D object3D;

    public VRLibrary(Context context) {
        this.context = context;
    }

    public void destroyLibrary() {
        if (this.mVrProgram != null) {
            this.mVrProgram.release();
        }
    }

    /**
     * Passes the texture, its transform, the viewport and the sphere to the program for one frame.
     */
    public void drawFrame(int textureId, float[] textureSt, int viewportId, int viewportWidth, int viewportHeight) {
        this.mVrProgram.drawFrame(textureId, textureSt, viewportId, viewportWidth, viewportHeight, this.object3D);
    }

    public void initLibrary(boolean disableMeasuredOrientationRoation) {
        mVrProgram = new VRProgram(disableMeasuredOrientationRoation);
        mVrProgram.build(context);
        VRSphere3D sphere = new VRSphere3D();
        object3D = sphere;
        VRObject3DHelper.loadObj(this.context, sphere);
    }

    public void updateViewport(int width, int height) {
        mVrProgram.updateViewport(width, height);
    }
}
