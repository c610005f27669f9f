package com.norletix.video;

import android.content.Context;

/**
 * Stand-in for the media SDK's hardware codec settings (not served): no hardware codec is used
 * and none has crashed, unless a crash time is set.
 */
public class HwCodecConfig {
    private static MediaVideoImp sMediaVideo;
    private static long sH264CrashTs;
    private static long sH265CrashTs;

    public static void setMediaVideo(MediaVideoImp video) {
        sMediaVideo = video;
    }

    public void initialize(Context context) {
    }

    public static boolean getH264DecCrashed() {
        return sH264CrashTs != 0;
    }

    public static boolean getH265CrashFlag() {
        return sH265CrashTs != 0;
    }
}
