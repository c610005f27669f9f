/*
 * Static logging front end that forwards tagged messages to HqwxLog only while a per-class log
 * directory is open. It also collects the log file paths belonging to a class. startLogging must
 * succeed first: until it finds or creates the directory, every log call does nothing. stopLogging
 * closes the writer and disables logging again. The shared enabled flag is the only state.
 */
package com.zaltenex.edu;

import com.zaltenex.edu.component.log.Path;
import com.zaltenex.whiteboard.HqwxLog;

import java.io.File;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

public class CLog {

    /**
     * Gates every log method. It is set only when startLogging has a directory to open, and
     * cleared by stopLogging.
     */
    private static boolean enabled = false;

    protected static void stopLogging() {
        // Closing only while enabled means a second stopLogging call does nothing.
        if (enabled) {
            HqwxLog.close();
            enabled = false;
        }
    }

    protected static void startLogging(String classId) {
        String path = Path.getEduPath(classId);

        File appDir = new File(path);
        // mkdirs is tried a second time if the first attempt returns false. If the directory still
        // does not exist afterwards, logging stays disabled and nothing is opened.
        if (!appDir.isDirectory()) {
            if (!appDir.mkdirs()) {
                appDir.mkdirs();
            }
        }

        if (appDir.isDirectory()) {
            enabled = true;
            HqwxLog.open(path);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            HqwxLog.warn(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            HqwxLog.error(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            HqwxLog.debug(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            HqwxLog.info(tag, msg);
        }
    }

    // The short forms the class's files call.
    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    /**
     * log is an alias for the debug level, not for info.
     */
    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    /**
     * The message is formatted even when logging is disabled. A bad format string or a missing
     * argument prints a stack trace instead of throwing, and nothing is logged.
     */
    public static void infoFormat(String tag, String format, Object... args) {
        try {
            logInfo(tag, String.format(format, args));
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void logErrorFormat(String tag, String format, Object... args) {
        try {
            String msg = String.format(format, args);
            logError(tag, msg);
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void logWarnFormat(String tag, String format, Object... args) {
        try {
            String msg = String.format(format, args);
            logWarn(tag, msg);
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the absolute paths of regular files directly inside each per-class log directory.
     * Directories that do not exist are skipped, so the list can be empty. Subfolders are not
     * entered, which is why logs and logs/sclog are listed separately.
     */
    public static List<String> getLogFiles(String classId) {
        List<String> logFiles = new ArrayList<>();
        addFilesInDir(logFiles, Path.getEduPath(classId));
        addFilesInDir(logFiles, Path.getImPath(classId));
        addFilesInDir(logFiles, Path.getSignallingPath(classId));
        addFilesInDir(logFiles, Path.getWhiteboardPath(classId));
        addFilesInDir(logFiles, Path.getMetricsPath(classId));
        addFilesInDir(logFiles, Path.getMediaPath(classId) + File.separator + "logs");
        addFilesInDir(logFiles, Path.getMediaPath(classId) + File.separator + "logs/sclog");
        addFilesInDir(logFiles, Path.getMediaPath(classId) + File.separator + "agora");
        return logFiles;
    }

    /**
     * Adds only plain files, in the order listFiles returns them.
     */
    private static void addFilesInDir(List<String> logFiles, String dirPath) {
        File mediaLogsFolder = new File(dirPath);
        // 日志文件
        if (mediaLogsFolder.exists() && mediaLogsFolder.isDirectory()) {
            File[] files = mediaLogsFolder.listFiles();
            for (File logFile : files) {
                if (logFile.isFile()) {
                    logFiles.add(logFile.getAbsolutePath());
                }
            }
        }
    }
}
