package com.norletix.video;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media SDK's hardware codec settings (not served): no hardware decoder is
 * used, and a codec counts as crashed once a crash time is noted for it.
 */
public class HwCodecConfig {
    private static final Map<String, Long> sCrashTimes = new HashMap<>();
    private static MediaVideoImp sMediaVideo;

    public static void setMediaVideo(MediaVideoImp video) {
        sMediaVideo = video;
    }

    public void initialize(Context context) {
    }

    public static void applyHardwareConfig() {
    }

    public static boolean isH264HardwareDecoder() {
        return false;
    }

    public static synchronized void setCrashTimestamp(String key, long time) {
        sCrashTimes.put(key, time);
    }

    public static synchronized boolean getH264DecCrashed() {
        return hasCrash("H264Dec");
    }

    public static synchronized boolean getH265CrashFlag() {
        return hasCrash("H265");
    }

    private static boolean hasCrash(String codec) {
        for (String key : sCrashTimes.keySet()) {
            if (key.startsWith(codec)) {
                return true;
            }
        }
        return false;
    }
}
