/*
 * Each call makes its own SimpleDateFormat, which isn't thread-safe, so no formatter is shared
 * between threads. Locale.US keeps the digits ASCII, and the device's time zone applies.
 */
package com.zaltenex.ghost.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times of day.
 */
public class DateUtils {

    /** A timestamp in milliseconds as HH:mm. */
    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timestamp));
    }

    /** A timestamp in milliseconds in the given pattern. */
    public static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timestamp));
    }
}
