/*
 * Each level method logs through LogUtils first and then appends the same line to a file for the
 * day; the error overload with a Throwable adds the stack trace to the message before passing it
 * on. The folder is found lazily: a write with no cached folder asks the application instance, and
 * getLogDir creates the folder under the files directory and caches it in a static field. A
 * failure to open the file only logs a warning and never throws to the caller.
 */
package com.lorlanex.android.tiku.utils.local_log;

import android.content.Context;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log kept in a file on the device as well as in the system log, so that feedback can send it:
 * getLogDir is where the files are.
 */
public class LocalLog {

    private static File logDir;

    public static File getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "local_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        logDir = dir;
        return dir;
    }

    private static void write(String level, Object caller, String msg) {
        File dir = logDir;
        if (dir == null && TikuApp.getInstance() != null) {
            dir = getLogDir(TikuApp.getInstance());
        }
        if (dir == null) {
            return;
        }
        // Locale.US keeps the digits ASCII; the day string names the file (yyyyMMdd plus .log), so
        // a new file begins at local midnight.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        // A String caller is used as the tag as it is, any other object gives its class's simple
        // name, and null gives an empty tag.
        String tag = caller instanceof String ? (String) caller
                : caller == null ? "" : caller.getClass().getSimpleName();
        // FileWriter opens the file in append mode and try-with-resources closes it; PrintWriter
        // does not throw on write errors, so the catch sees only failures to open the file.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, day + ".log"), true))) {
            out.println(time + " " + level + "/" + tag + ": " + msg);
        } catch (IOException e) {
            LogUtils.w(LocalLog.class, "local log not written: " + e);
        }
    }

    public static void d(Object caller, String msg) {
        LogUtils.d(caller, msg);
        write("D", caller, msg);
    }

    public static void i(Object caller, String msg) {
        LogUtils.i(caller, msg);
        write("I", caller, msg);
    }

    public static void e(Object caller, String msg) {
        LogUtils.e(caller, msg);
        write("E", caller, msg);
    }

    public static void e(Object caller, String msg, Throwable t) {
        e(caller, msg + "\n" + android.util.Log.getStackTraceString(t));
    }
}
