/*
 * Debounces taps with one shared timestamp: a call passes and records the time unless the last
 * passing call was under 500 ms ago. All callers share that state, so a tap on one view can block
 * a quick tap on another.
 */
package com.lorlanex.android.platform.utils;

import android.os.SystemClock;

/**
 * Tells a tap from a repeat of the tap before it.
 */
public class DoubleClickCheckUtils {

    private static final long MIN_INTERVAL = 500L;
    /**
     * 0 means that no tap has passed yet; only passing calls set it.
     */
    private static long lastClickTime;

    /** True unless the last tap that passed was less than half a second ago. */
    public static boolean isNotDoubleClick() {
        // elapsedRealtime counts from boot, so a change of the wall clock doesn't disturb the
        // check.
        long now = SystemClock.elapsedRealtime();
        // Blocked taps don't move the time: taps at 1000, 1300 and 1600 ms pass, are blocked, then
        // pass, since 1600 is 600 ms after the last tap that passed.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
