/*
 * ILog is the one-method sink that getLog returns, and DefaultServiceProfile returns null for it.
 */
package com.yy.platform.baseservice.profile;

/**
 * How the service logs: to the app's own log, or to a file at logPath, and also to logcat or not.
 */
public interface LogProfile {
    ILog getLog();

    boolean isLogCat();

    String logPath();

    interface ILog {
        void outputLog(String msg);
    }
}
