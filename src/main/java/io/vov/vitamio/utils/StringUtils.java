/*
 * Splits a millisecond value into whole seconds, minutes and hours, and drops the leftover
 * milliseconds.
 */
package io.vov.vitamio.utils;

import java.util.Locale;

/**
 * The player's time labels.
 */
public class StringUtils {

    /** A position in ms as mm:ss, or h:mm:ss from an hour on; 65400 gives "01:05". */
    public static String generateTime(long time) {
        // Negative times print as 00:00. For example, 3725000 ms is 3725 s, which gives 1 hour, 2
        // minutes and 5 seconds, shown as 1:02:05.
        long totalSeconds = Math.max(0, time) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
