/*
 * There are only three levels; HALog sends its warnings to error.
 */
package com.lorlanex.android.highavailable.log;

/**
 * Where the high-availability code's log lines go; the host SDK sets it.
 */
public interface HALogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void error(String tag, String message);
}
