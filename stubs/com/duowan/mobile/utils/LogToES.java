package com.duowan.mobile.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the media SDK's log writer (not served): the log folder, under external storage,
 * that the login module reports to the signalling SDK, and the writing of a log text to a file
 * there or in the app's cache.
 */
public class LogToES {
    public static String getLogFilePath() {
        return "/lorlator/logs";
    }

    public static void writeLogToFile(String dir, String fileName, String text) throws IOException {
        append(new File(Environment.getExternalStorageDirectory(), dir), fileName, text);
    }

    public static void writeLogToCacheFile(String dir, String fileName, String text) throws IOException {
        append(new File(dir), fileName, text);
    }

    private static void append(File dir, String fileName, String text) throws IOException {
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(text);
            writer.write('\n');
        }
    }
}
