/*
 * Stand-in for Mars xlog's Log (com.tencent.mars:mars-xlog is not served by any registry): the
 * front that hands each line to the log implementation the app set.
 */
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {

        void log(int level, String tag, String msg);
    }

    private static LogImp imp;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    private static void log(int level, String tag, String msg) {
        // Until setLogImp is called, lines are dropped here. Mars's own Log starts with a logcat
        // implementation instead.
        if (imp != null) {
            imp.log(level, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        log(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Xlog.LEVEL_ERROR, tag, msg);
    }
}
