package com.duowan.mobile.gpuimage.adapter;

/** Stand-in (see EglCore): an off-screen surface that holds nothing. */
public class OffscreenSurface {
    public void release() {
    }
}
