/*
 * Static logger over android.util.Log that keeps no fields between calls. Every public method ends
 * in print with a priority and a tag object, and print builds the final tag through tagOf. The
 * formatting level methods run format first, which never throws on a bad pattern. The other
 * methods log their message string exactly as given.
 */
package com.yy.android.educommon.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log: each call names its source (a tag string, or the object that logs, whose
 * class name becomes the tag) and a message, optionally a printf-style format with its
 * arguments, or a throwable. Lines go to the platform log.
 */
public final class YLog {

    /**
     * No instances are made; every method is static.
     */
    private YLog() {
    }

    /**
     * A null tag or an empty string gives "YLog", and any other string is used as it is. Any other
     * object gives its class's simple name, or the full name when that is empty: an anonymous
     * class declared in Foo logs as something like pkg.Foo$1.
     */
    static String tagOf(Object tag) {
        if (tag == null) {
            return "YLog";
        }
        if (tag instanceof String) {
            return ((String) tag).isEmpty() ? "YLog" : (String) tag;
        }
        // A Class object passed as the tag is treated like any other object, so the tag becomes
        // "Class" rather than the name of the class it stands for.
        Class<?> cls = tag.getClass();
        String name = cls.getSimpleName();
        return name.isEmpty() ? cls.getName() : name;
    }

    /**
     * A null format gives an empty message. With no arguments the format is returned untouched, so
     * "50% done" is logged as it is and not parsed.
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        // When String.format rejects the pattern, the raw format is kept and each argument is
        // appended after a space. For example, "id %d" with the argument "x" fails the conversion
        // and gives "id %d x"; a null argument appends "null".
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    /**
     * A null message becomes empty. With a throwable, the stack trace goes after a newline, so a
     * call with only a throwable produces text that starts with that newline.
     */
    private static void print(int priority, Object tag, String message, Throwable t) {
        String text = message == null ? "" : message;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tagOf(tag), text);
    }

    /**
     * The five level methods differ only in priority. They pass no throwable, so a Throwable among
     * args shows only through its toString and prints no stack trace.
     */
    public static void verbose(Object tag, String format, Object... args) {
        print(Log.VERBOSE, tag, format(format, args), null);
    }

    public static void debug(Object tag, String format, Object... args) {
        print(Log.DEBUG, tag, format(format, args), null);
    }

    public static void info(Object tag, String format, Object... args) {
        print(Log.INFO, tag, format(format, args), null);
    }

    public static void warn(Object tag, String format, Object... args) {
        print(Log.WARN, tag, format(format, args), null);
    }

    /**
     * A call with exactly one Throwable after the string binds to error(tag, message, t) instead,
     * because Java prefers the fixed-arity overload. In that case the string is logged
     * unformatted, together with the stack trace.
     */
    public static void error(Object tag, String format, Object... args) {
        print(Log.ERROR, tag, format(format, args), null);
    }

    /**
     * The message is null here, so the logged text is the newline and the stack trace alone.
     */
    public static void error(Object tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    public static void error(Object tag, String message, Throwable t) {
        print(Log.ERROR, tag, message, t);
    }

    /**
     * Logs at INFO without formatting, so a % in the message needs no escaping.
     */
    public static void log(Object tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    public static void logError(Object tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    /**
     * exception, logException and logThrowable give the same output as error(tag, t) and differ
     * only in name.
     */
    public static void exception(Object tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    public static void logException(Object tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    public static void logException(Object tag, String message, Throwable t) {
        print(Log.ERROR, tag, message, t);
    }

    public static void logThrowable(Object tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    /** The lines go to the platform log only; no xlog file appender is kept open. */
    public static boolean isXLogEnabled() {
        // Any caller that tests this always gets false.
        return false;
    }

    // The short names that parts of the app call (the update logger maps v/i to c, w to d,
    // e to b and a throwable to a).

    public static void a(Object tag, Throwable t) {
        // Both forms of a log at ERROR and include the stack trace.
        print(Log.ERROR, tag, null, t);
    }

    public static void a(Object tag, String message, Throwable t) {
        print(Log.ERROR, tag, message, t);
    }

    /**
     * b logs the message unformatted at ERROR, the same as e(tag, message) and logError.
     */
    public static void b(Object tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    /**
     * c logs at INFO, the same as i and log.
     */
    public static void c(Object tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    /**
     * d is the only short name that logs at WARN; the three-argument form adds the stack trace.
     */
    public static void d(Object tag, String message) {
        print(Log.WARN, tag, message, null);
    }

    public static void d(Object tag, String message, Throwable t) {
        print(Log.WARN, tag, message, t);
    }

    /**
     * Unlike error, the e forms never pass a string through format.
     */
    public static void e(Object tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void e(Object tag, Throwable t) {
        print(Log.ERROR, tag, null, t);
    }

    public static void e(Object tag, String message, Throwable t) {
        print(Log.ERROR, tag, message, t);
    }

    /**
     * Logs at INFO unformatted, the same as c.
     */
    public static void i(Object tag, String message) {
        print(Log.INFO, tag, message, null);
    }
}
