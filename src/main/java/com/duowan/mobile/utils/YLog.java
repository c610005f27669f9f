/*
 * Formats a message, drops it when its level is below the current threshold, and writes it with
 * Log.println under a tag derived from the caller's tag object. Each public method pairs an SDK
 * level with the matching android.util.Log priority. The threshold is a volatile static, so
 * setLogLevel on one thread applies to lines logged on any other.
 */
package com.duowan.mobile.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;

/**
 * The media SDK's log. A line names its source (a tag string, or the object that logs, whose
 * class name becomes the tag) and a printf-style message; lines under the level that
 * {@link #setLogLevel} sets (the SDK's levels: 0 verbose, 1 debug, 3 info, 5 warn, 7 error) are
 * dropped. Lines go to the platform log.
 */
public final class YLog {

    private static final int VERBOSE = 0;
    private static final int DEBUG = 1;
    private static final int INFO = 3;
    private static final int WARN = 5;
    private static final int ERROR = 7;

    private static volatile int sLevel = VERBOSE;

    private YLog() {
    }

    public static void setLogLevel(int level) {
        // Levels in between also work as thresholds: 4 drops verbose, debug and info, and keeps
        // warn and error.
        sLevel = level;
    }

    public static String stackTraceOf(Throwable t) {
        if (t == null) {
            // Returns "" rather than null, so the error overloads always have text to write.
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    static String tagOf(Object tag) {
        if (tag == null) {
            return "YLog";
        }
        if (tag instanceof String) {
            return ((String) tag).isEmpty() ? "YLog" : (String) tag;
        }
        Class<?> cls = tag.getClass();
        String name = cls.getSimpleName();
        // An anonymous class has an empty simple name, so its full binary name, which ends in a
        // form such as $1, is used instead.
        return name.isEmpty() ? cls.getName() : name;
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            // Without arguments the text is taken as it is, so a literal % in a plain message is
            // never parsed.
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A pattern that does not fit its arguments still logs: format("%d", "x") becomes "%d
            // x".
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    private static void print(int level, int priority, Object tag, String message) {
        if (level < sLevel) {
            return;
        }
        Log.println(priority, tagOf(tag), message);
    }

    public static void verbose(Object tag, String format, Object... args) {
        print(VERBOSE, Log.VERBOSE, tag, format(format, args));
    }

    public static void debug(Object tag, String format, Object... args) {
        print(DEBUG, Log.DEBUG, tag, format(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        print(INFO, Log.INFO, tag, format(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        print(WARN, Log.WARN, tag, format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        print(ERROR, Log.ERROR, tag, format(format, args));
    }

    public static void error(Object tag, Throwable t) {
        print(ERROR, Log.ERROR, tag, stackTraceOf(t));
    }

    public static void error(Object tag, String message, Throwable t) {
        print(ERROR, Log.ERROR, tag, (message == null ? "" : message) + '\n' + stackTraceOf(t));
    }
}
