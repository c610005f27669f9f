package sg.bigo.opensdk.utils;

/**
 * Stand-in for the Bigo audio/video engine's log (not served): it writes to Android's log, or to
 * the logger the app sets.
 */
public class Log {
    public interface ILog {
        void log(int priority, String tag, String msg);
    }

    private static ILog logger;

    public static void setLogger(ILog iLog) {
        logger = iLog;
    }

    public static ILog getLogger() {
        return logger;
    }

    private static void log(int priority, String tag, String msg) {
        if (logger != null) {
            logger.log(priority, tag, msg);
        } else {
            android.util.Log.println(priority, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        log(android.util.Log.VERBOSE, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }
}
