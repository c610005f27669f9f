/*
 * Forwards library log messages to a pluggable ILog under the tag "HttpDns"; until setLogger
 * installs one, info and error drop everything.
 */
package com.zaltenex.android.hqdns;

public class DnsLog {

    public interface ILog {
        void i(String tag, String msg);
        void e(String tag, Throwable e);
    }

    private static ILog logger = null;

    public static void setLogger(ILog log) {
        logger = log;
    }

    public static void info(String msg) {
        if (logger != null) {
            logger.i("HttpDns", msg);
        }
    }

    public static void error(Throwable e) {
        if (logger != null) {
            logger.e("HttpDns", e);
        }
    }

}
