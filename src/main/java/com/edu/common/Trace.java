/*
 * Static logging front end that forwards to the shared logger. log() forwards only when a logger
 * is set and the message level is at least the current threshold.
 */
package com.edu.common;

public class Trace {

    public static ILogger logger;
    public static int level = 1;

    public static void setLevel(int nLevel)
    {
        level = nLevel;
    }

    public static void log(int msgLevel, String msg)
    {
        if (logger == null || msgLevel < level)
            return;

        logger.print(msgLevel, msg);
    }

    public static void logInfo(String msg)
    {
        if (logger == null)
            return;

        // Always uses level 1 and skips the threshold check.
        logger.print(1, msg);
    }
}
