package com.duowan.mobile.mediaproxy.glutils.tools;

import android.app.ActivityManager;
import android.content.Context;

/** Stand-in for the media SDK's GL helper (not served): notes the device's OpenGL ES version. */
public class GLVersionUtils {
    private static int sGlVersion;

    public static void holdGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        sGlVersion = am == null ? 0 : am.getDeviceConfigurationInfo().reqGlEsVersion;
    }

    public static int getGLVersion() {
        return sGlVersion;
    }
}
