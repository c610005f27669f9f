/*
 * Routes push-module log lines to one static ILog set by setLogger. Until a logger is set, or
 * after it is set to null, every message is dropped. log2 is a plain alias of log.
 */
package com.lorlanex.android.push;

public class HqPushLog {

    public interface ILog {
        void log(String msg);
        void log(String msg, Throwable throwable);
    }

    private static ILog logger;

    public static void setLogger(ILog logger) {
        HqPushLog.logger = logger;
    }

    public static void logWithThrowable(String msg, Throwable throwable) {
        if (logger != null) {
            logger.log(msg, throwable);
        }
    }

    public static void log2(String msg) {
        log(msg);
    }

    public static void log(String msg) {
        if (logger != null) {
            logger.log(msg);
        }
    }
}
