/*
 * Builds absolute folder paths on external storage in the form <storage>/hqwxedu/<path>/<suffix>.
 * Each getter differs only in its final segment. getBasePath stops after <path>, and getLogPath
 * returns the hqwxedu root. The paths come from plain string concatenation, so a null path becomes
 * the literal segment "null" and an empty path leaves two separators in a row.
 */
package com.zaltenex.edu.component.log;

import android.os.Environment;

import java.io.File;

public class Path {

    /**
     * For example, path "42" gives <storage>/hqwxedu/42/edu.
     */
    public static String getEduPath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path
                + File.separator + "edu";
        return absolutePath;
    }

    public static String getImPath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path
                + File.separator + "im";
        return absolutePath;
    }

    public static String getMediaPath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path
                + File.separator + "media";
        return absolutePath;
    }

    public static String getMetricsPath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path
                + File.separator + "hqmetrics";
        return absolutePath;
    }

    /**
     * This is the parent folder of every other per-path folder built here.
     */
    public static String getBasePath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path;
        return absolutePath;
    }

    public static String getSignallingPath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path
                + File.separator + "signalling";
        return absolutePath;
    }

    public static String getWhiteboardPath(String path) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu"
                + File.separator + path
                + File.separator + "whiteboard";
        return absolutePath;
    }

    /** The folder that holds every class's logs, the one the feedback sends zipped. */
    public static String getLogPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "hqwxedu";
    }
}
