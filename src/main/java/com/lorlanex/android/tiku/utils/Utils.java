package com.lorlanex.android.tiku.utils;

import com.lorlanex.android.platform.utils.TimeUtils;

/**
 * Small helpers of the question bank's screens.
 */
public class Utils {

    /** Whether the time (milliseconds) falls on today, in the device's time zone. */
    public static boolean isToday(long millis) {
        return TimeUtils.isTodayMillis(millis);
    }
}
