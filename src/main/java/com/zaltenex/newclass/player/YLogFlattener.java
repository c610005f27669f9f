/*
 * Turns one log event into a line. A new SimpleDateFormat is created on every call, so the class,
 * which is not thread-safe, is never shared between callers.
 */
package com.zaltenex.newclass.player;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How a line of the app's text log files (YLogUtils.getLogger) reads: time, level, tag, message.
 */
public class YLogFlattener implements Flattener2 {

    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(timeMillis));
        // The level is printed as the library's short level name, and the time uses the device's
        // default locale.
        return time + " " + LogLevel.getShortLevelName(logLevel) + "/" + tag + ": " + message;
    }
}
