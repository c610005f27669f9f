package com.duowan.mobile.gpuimage.adapter;

import android.opengl.EGLContext;

/**
 * Stand-in for the media SDK's EGL set-up (not served; the GL renderer is not rebuilt): it makes no
 * EGL display or context.
 */
public class EglCore {
    public EglCore(EGLContext sharedContext, int flags) {
    }

    public void makeNothingCurrent() {
    }

    public void release() {
    }
}
