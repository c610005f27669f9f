/*
 * Static front for logging. setLogger and setEnabled may be called from any thread, and each level
 * method drops the line unless logging is enabled and a logger has been set.
 */
package com.lorlanex.android.highavailable.log;

/**
 * The high-availability code's log: lines go to the logger that the host sets, while enabled.
 */
public final class HALog {
    private static volatile HALogger logger;
    /**
     * Enabled from the start, so lines flow as soon as a logger is set.
     */
    private static volatile boolean enabled = true;

    private HALog() {
    }

    public static void setLogger(HALogger halogger) {
        logger = halogger;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String message) {
        // Read once into a local so that a concurrent setLogger cannot null it between the check
        // and the call.
        HALogger l = logger;
        if (enabled && l != null) {
            l.debug(tag, message);
        }
    }

    public static void info(String tag, String message) {
        HALogger l = logger;
        if (enabled && l != null) {
            l.info(tag, message);
        }
    }

    /** A failure that the code works around; the logger has no warn level, so it goes as error. */
    public static void warn(String tag, String message) {
        error(tag, message);
    }

    public static void error(String tag, String message) {
        HALogger l = logger;
        if (enabled && l != null) {
            l.error(tag, message);
        }
    }
}
