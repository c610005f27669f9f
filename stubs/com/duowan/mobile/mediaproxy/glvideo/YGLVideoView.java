package com.duowan.mobile.mediaproxy.glvideo;

import android.content.Context;

import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSurfaceVideoView;

/**
 * Stand-in for the media SDK's GL video view (not served; the GL renderer is not rebuilt): the
 * surface view stand-in, of the GL kind, with the frame buffer that the media module registers
 * for it.
 */
public class YGLVideoView extends YSurfaceVideoView {
    private RenderFrameBuffer mFrameBuffer;

    public YGLVideoView(Context context) {
        super(context);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.GLView;
    }

    public synchronized RenderFrameBuffer getRenderFrameBuffer() {
        if (mFrameBuffer == null) {
            mFrameBuffer = new RenderFrameBuffer(false);
        }
        return mFrameBuffer;
    }
}
