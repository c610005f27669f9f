/*
 * All state lives in one static writer, and open, close and write all hold the class lock, so
 * lines from different threads never interleave. open first closes any earlier file, then appends
 * to a file named by the local time. A failed open or write leaves the writer null, and lines are
 * dropped until the next open.
 */
package com.zaltenex.whiteboard;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The class log file: open() starts a file in the given directory, each call adds a line with
 * time, level and tag, close() ends it. Calls while no file is open are dropped.
 */
public class HqwxLog {

    private static Writer writer;

    public static synchronized void open(String dirPath) {
        close();
        // Names only go down to the second, so two opens within one second reach the same file;
        // append mode then adds to it instead of wiping it.
        String name = "edu_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        try {
            writer = new FileWriter(new File(dirPath, name), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // the file is given up either way
            }
            writer = null;
        }
    }

    /**
     * The four levels differ only in the letter that is written.
     */
    public static void debug(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void warn(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (writer == null) {
            return;
        }
        try {
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
            // Each line is flushed at once, so the file holds every line written even if close is
            // never reached.
            writer.flush();
        } catch (IOException e) {
            close();
        }
    }
}
