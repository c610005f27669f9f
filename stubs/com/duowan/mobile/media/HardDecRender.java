package com.duowan.mobile.media;

import android.view.Surface;

/**
 * Stand-in for the media SDK's hardware decoder renderer (not served; decoders and renderers are
 * not rebuilt): it takes frames and reports none decoded.
 */
public class HardDecRender {
    protected Surface mSurface;
    protected int mWidth;
    protected int mHeight;
    private boolean mConfigured;

    public HardDecRender(Surface surface, int width, int height) {
        reset(surface, width, height);
    }

    public void reset(Surface surface, int width, int height) {
        mSurface = surface;
        mWidth = width;
        mHeight = height;
        mConfigured = false;
    }

    public boolean IsNeedConfig() {
        return !mConfigured;
    }

    public void ConfigDone() {
        mConfigured = true;
    }

    /** Frames decoded: none, there is no decoder. */
    public long PushFrame(Surface surface, byte[] frame, long pts, boolean flush) {
        return 0;
    }

    public void release() {
        mSurface = null;
    }
}
