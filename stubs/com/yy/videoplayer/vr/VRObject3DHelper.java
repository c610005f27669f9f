package com.yy.videoplayer.vr;

import android.content.Context;

/**
 * Stand-in for the YY video player's mesh loader (the renderer, not served): it loads no mesh.
 */
public final class VRObject3DHelper {
    private VRObject3DHelper() {
    }

    public static void loadObj(Context context, VRAbsObject3D object3D) {
    }
}
