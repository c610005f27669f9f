package com.duowan.mobile.gpuimage.adapter;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Stand-in (see EglCore): a window surface that is never drawn to. */
public class WindowSurface {
    public WindowSurface(EglCore core, SurfaceTexture texture) {
        this(core, texture, true);
    }

    public WindowSurface(EglCore core, SurfaceTexture texture, boolean releaseTexture) {
    }

    public WindowSurface(EglCore core, Surface surface, boolean releaseSurface) {
    }

    public void makeCurrent() {
    }

    public boolean swapBuffers() {
        return false;
    }

    public void release() {
    }
}
