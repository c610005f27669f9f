/*
 * Collects log text for one module in a StringBuffer and hands the whole buffer to a
 * LogFileSizeManager on request. The constructor picks the module directory, creates it, then
 * builds the file manager with the config's limits. writeLogToFile leaves the buffer intact, so
 * callers must call clearBuffer after writing or the same text is written again.
 */
package com.yy.spidercrab.manager;

import android.util.Log;

import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.util.StorageUtils;

import java.io.File;

public class SCLogFileManager {

    private ILogFileManager logFileManager;
    private String mModule;
    private String mFilePath;
    private StringBuffer mLogBuffer;

    public SCLogFileManager(String module, SCLogFileConfig config) {
        mModule = module;
        File cacheDir = StorageUtils.getCacheDir(SCLog.getAppContext());

        if (SCLog.getDefaultFilePath() == null) {
            mFilePath =  cacheDir.getPath() + "/sclog/log/" + mModule;
        } else {
            // The module name is appended with no separator, unlike in the cache-dir branch.
            mFilePath = SCLog.getDefaultFilePath() + mModule;
        }

        createLogModuleDir();
        logFileManager = new LogFileSizeManager(mFilePath, mModule, config.getMaximumFilesNum(), config.getMaximumFileSize());
        mLogBuffer = new StringBuffer();
    }

    private void createLogModuleDir() {
        SCLog.i("logPath: " + mFilePath);
        File logDir = new File(mFilePath);
        if (!logDir.exists()) {
            // A failed mkdirs is only logged, and construction still goes on.
            if (!logDir.mkdirs()) {
                Log.w("SCLogFileManager", "create error: " + mFilePath);
            }
        }
        if (!logDir.isDirectory()) {
            Log.w("SCLogFileManager", "createLogModuleDir | file is not directory");
        }
    }

    public void appendLog(String log) {
        mLogBuffer.append(log);
    }

    public void clearBuffer() {
        if (mLogBuffer.length() != 0) {
            mLogBuffer.setLength(0);
        }
    }

    public void writeLogToFile() {
        if (mLogBuffer.length() != 0) {
            logFileManager.writeLogToFile(mLogBuffer.toString());
        }
    }
}
