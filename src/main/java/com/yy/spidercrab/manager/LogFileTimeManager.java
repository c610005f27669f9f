/*
 * Appends log text to .txt files rotated by calendar day, keeping at most a set number of files.
 * writeLogToFile reuses the current file until isNewDay finds that the timestamp in its name is
 * from an earlier day. getNewLogFile then reuses the last file from sortFiles if it is still from
 * today. Otherwise it deletes the first file when the count limit is reached and creates a new
 * one. The day is read back from the file name, so names must keep the prefix_timestamp.txt form
 * that createNewLogFile writes.
 */
package com.yy.spidercrab.manager;

import com.yy.spidercrab.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogFileTimeManager extends AbstractFileManager {

    private static final int DEFAULT_LOG_FILES_MAX_NUM = 7;

    private File mCurrentLogFile;

    private FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().startsWith(mLogFileName) && pathname.getName().endsWith(".txt");
        }
    };

    private String mLogFileDir;
    private String mLogFileName;
    private int mLogFilesMaxNum;

    /**
     * One shared instance both formats new file names and parses them back in isNewDay, so both
     * sides use the same pattern.
     */
    private static final SimpleDateFormat LOG_FILE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.US);

    public LogFileTimeManager(String logPath, String name) {
        this(logPath, name, DEFAULT_LOG_FILES_MAX_NUM);
    }

    public LogFileTimeManager(String logPath, String name, int maxNum) {
        mLogFileDir = logPath;
        mLogFileName = name;
        mLogFilesMaxNum = maxNum;
    }

    private File createNewLogFile() {
        return FileUtils.createFile(mLogFileDir + "/" + mLogFileName + "_" + LOG_FILE_DATE_FORMAT.format(new Date()) + ".txt");
    }

    private File getNewLogFile() {
        File log = null;
        File[] fs = new File(mLogFileDir).listFiles(fileFilter);
        if (fs == null || fs.length == 0) {
            log = createNewLogFile();
        } else {
            List<File> files = sortFiles(fs);
            log = files.get(files.size() - 1);
            if (!isNewDay(log)) {
                return log;
            } else {
                if (fs.length >= mLogFilesMaxNum) {
                    FileUtils.delete(files.get(0));
                }
                log = createNewLogFile();
            }
        }

        return log;
    }

    /**
     * A parse failure is printed and treated as the same day, so the file keeps being used.
     */
    private boolean isNewDay(File file) {
        boolean isNewDay = false;
        try {
            String date = calTime(file.getName());
            Date logFileDate = LOG_FILE_DATE_FORMAT.parse(date);
            Date curDate = new Date();

            // Dividing epoch milliseconds by 86,400,000 gives a whole day count in UTC. A larger
            // count means a new day, even when only a minute has passed across midnight UTC.
            if (curDate.getTime() / (1000 * 60 * 60 * 24) > logFileDate.getTime() / (1000 * 60 * 60 * 24)) {
                isNewDay = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isNewDay;
    }

    /**
     * With mLogFileName "mod" (length 3), the substring starts at index 4, which skips "mod_", and
     * ends just before ".txt".
     */
    private String calTime(String name) {
        // Takes the text between the "mLogFileName_" prefix and ".txt".
        return name.substring(mLogFileName.length() + 1, name.indexOf(".txt"));
    }

    @Override
    public void writeLogToFile(String log) {
        if ((mCurrentLogFile == null) || (isNewDay(mCurrentLogFile))) {
            mCurrentLogFile = getNewLogFile();
        }
        if (mCurrentLogFile != null) {
            FileUtils.writeToFile(log, mCurrentLogFile.getPath());
        }
    }
}
