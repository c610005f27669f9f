/*
 * Builds paths under external storage's liveclass folder, one subfolder per dirName; for example,
 * dirName "room" gives <storage>/liveclass/room/liveclass.log.
 */
package com.zaltenex.liveclass.component.log;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储下的日志文件与 SDK 目录路径
 */
public class Path {

    /**
     * Only composes the string and creates no directory; dirName is inserted unchecked, so null
     * becomes the text "null".
     */
    public static String getLogFilePath(String dirName) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator +
                "liveclass" +
                File.separator +
                dirName +
                File.separator +
                "liveclass.log";
    }

    /**
     * Builds <external storage>/liveclass/<dirName>/lorlator, beside the log file under the same
     * dirName.
     */
    public static String getSdkPath(String dirName) {
        // 保存路径
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator +
                "liveclass" +
                File.separator +
                dirName +
                File.separator +
                "lorlator";
    }
}
