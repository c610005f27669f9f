package com.duowan.mobile.utils;

/**
 * Stand-in for the media SDK's log writer (not served): the log folder, under external storage,
 * that the login module reports to the signalling SDK.
 */
public class LogToES {
    public static String getLogFilePath() {
        return "/lorlator/logs";
    }
}
