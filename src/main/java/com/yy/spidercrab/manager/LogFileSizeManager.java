/*
 * Appends log text to .txt files in one directory, rotated by size, with names made of a fixed
 * prefix plus a timestamp. writeLogToFile keeps the current file until it reaches the size limit.
 * getNewLogFile then scans the directory through the name filter and may delete one file when the
 * count limit is reached. It then reuses the last file from sortFiles or creates a fresh one.
 */
package com.yy.spidercrab.manager;

import com.yy.spidercrab.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogFileSizeManager extends AbstractFileManager {

    private static final int DEFAULT_LOG_FILES_MAX_NUM = 10;
    /**
     * 640 * 1024 * 4 is 2,621,440 bytes per file.
     */
    private static final int DEFAULT_LOG_FILE_MAX_SIZE = 640 * 1024 * 4;

    private File mCurrentLogFile;

    /**
     * Reads mLogFileName each time a file is checked, not when the filter is built, so it sees the
     * value the constructor sets.
     */
    private FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().startsWith(mLogFileName) && pathname.getName().endsWith(".txt");
        }
    };

    private String mLogFileDir;
    private String mLogFileName;
    private int mLogFilesMaxNum;
    private int mLogFileMaxSize;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_THREAD_LOCAL = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        }
    };

    public LogFileSizeManager(String logPath, String name) {
        this(logPath, name, DEFAULT_LOG_FILES_MAX_NUM, DEFAULT_LOG_FILE_MAX_SIZE);
    }

    public LogFileSizeManager(String logPath, String name, int maxNum, int maxSize) {
        mLogFileDir = logPath;
        mLogFileName = name;
        mLogFilesMaxNum = maxNum;
        mLogFileMaxSize = maxSize;
    }

    private File createNewLogFile() {
        return FileUtils.createFile(mLogFileDir + "/" + mLogFileName + "_" + DATE_FORMAT_THREAD_LOCAL.get().format(new Date()) + ".txt");
    }

    private File getNewLogFile() {
        File log = null;
        File[] fs = new File(mLogFileDir).listFiles(fileFilter);
        if (fs == null || fs.length == 0) {
            log = createNewLogFile();
        } else {
            List<File> files = sortFiles(fs);
            // Deletes at most one file per call: the first one sortFiles returns.
            if (fs.length >= mLogFilesMaxNum) {
                FileUtils.delete(files.get(0));
            }
            log = files.get(files.size() - 1);
            // A reused file already at or over the limit (2,621,440 bytes by default) is replaced
            // by a new timestamped file.
            if (log.length() >= mLogFileMaxSize) {
                log = createNewLogFile();
            }
        }

        return log;
    }

    @Override
    public void writeLogToFile(String log) {
        if ((mCurrentLogFile == null) || (mCurrentLogFile.length() >= mLogFileMaxSize)) {
            mCurrentLogFile = getNewLogFile();
        }
        if (mCurrentLogFile != null) {
            FileUtils.writeToFile(log, mCurrentLogFile.getPath());
        }
    }
}
