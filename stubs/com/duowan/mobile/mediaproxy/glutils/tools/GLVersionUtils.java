package com.duowan.mobile.mediaproxy.glutils.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the media SDK's GL helper (not served): notes the device's OpenGL ES version when
 * the media module starts; until then GLES 2.0 counts as unsupported.
 */
public class GLVersionUtils {
    private static int sGlVersion;

    public static void holdGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        sGlVersion = am == null ? 0 : am.getDeviceConfigurationInfo().reqGlEsVersion;
    }

    public static boolean isGLES20Supported() {
        return sGlVersion >= 0x20000;
    }
}
