package com.duowan.mobile.gpuimage.adapter;

/** Stand-in (see EglCore): a full-screen quad that draws nothing. */
public class RectSpirit2d {
    public enum ProgramType { TEXTURE_2D, TEXTURE_EXT }

    public RectSpirit2d(ProgramType type) {
    }

    public void setTextRotation(int degrees, boolean flipX, boolean flipY) {
    }

    public void drawFrame(int textureId, float[] matrix) {
    }

    public void release(boolean doEglCleanup) {
    }
}
