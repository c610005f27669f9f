package com.yy.videoplayer.vr;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the YY video player's VR GL thread (the renderer, not served): a worker thread
 * whose handler runs the gesture updates of the VR director in order.
 */
public final class VRGLHandler {
    private static Handler handler;

    private VRGLHandler() {
    }

    public static synchronized Handler getInstance() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("vr_gl");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
