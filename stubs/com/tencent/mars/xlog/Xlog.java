/*
 * Stand-in for Mars xlog's Xlog (com.tencent.mars:mars-xlog is not served by any registry), whose
 * native appender isn't rebuilt: this one appends plain text lines, at or above the level set, to
 * NAMEPREFIX.log in the log folder, and to logcat too when the console is open. Neither the
 * cache folder, the days kept nor the public key (encryption) is used.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;

    private static final String LEVELS = "VDIWE";

    private static int level = LEVEL_INFO;
    private static File file;
    private static boolean console;

    /**
     * The mode is ignored here: each line is appended at once by the calling thread. Mars's async
     * mode buffers lines and writes them from its own thread.
     */
    public static void appenderOpen(int logLevel, int mode, String cacheDir, String logDir, String nameprefix,
                                    int cacheDays, String pubKey) {
        level = logLevel;
        File dir = new File(logDir);
        dir.mkdirs();
        file = new File(dir, nameprefix + ".log");
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    @Override
    public void log(int logLevel, String tag, String msg) {
        if (logLevel < level) {
            return;
        }
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + logLevel, tag, String.valueOf(msg));
        }
        if (file == null) {
            return;
        }
        synchronized (Xlog.class) {
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(LEVELS.charAt(logLevel) + "/" + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
                // a line that can't be written is dropped, as the native appender does
            }
        }
    }
}
