package com.duowan.mobile.mediaproxy.glvideo;

import com.duowan.mobile.mediaproxy.RenderFrameBuffer;

/**
 * Stand-in for the media SDK's GL video view (not served; the GL renderer is not rebuilt): the
 * frame buffer that the media module registers for it.
 */
public abstract class YGLVideoView implements com.duowan.mobile.mediaproxy.YSpVideoView {
    public abstract RenderFrameBuffer getRenderFrameBuffer();
}
