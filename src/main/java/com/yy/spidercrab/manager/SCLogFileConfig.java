/*
 * Holds two limits that SCLogFileManager passes to LogFileSizeManager: the number of files and the
 * size of each file in bytes. Both fields are final and set once.
 */
package com.yy.spidercrab.manager;

public class SCLogFileConfig {

    private static final int DEFAULT_LOG_FILES_MAX_NUM = 10;
    /**
     * 640 * 1024 * 4 = 2,621,440 bytes; together with 10 files, this matches LogFileSizeManager's
     * defaults.
     */
    private static final int DEFAULT_LOG_FILE_MAX_SIZE = 640 * 1024 * 4;

    /**
     * 最大文件数量
     */
    private final int maximumFilesNum;

    /**
     * 最大文件大小
     */
    private final int maximumFileSize;

    /**
     * Max file size 2.5M
     */
    public SCLogFileConfig() {
        this(DEFAULT_LOG_FILES_MAX_NUM, DEFAULT_LOG_FILE_MAX_SIZE);
    }

    public SCLogFileConfig(int maximumFilesNum, int maximumFileSize) {
        this.maximumFilesNum = maximumFilesNum;
        this.maximumFileSize = maximumFileSize;
    }


    public int getMaximumFileSize() {
        return maximumFileSize;
    }

    public int getMaximumFilesNum() {

        return maximumFilesNum;
    }

    @Override
    public String toString() {
        return "SCLogFileConfig{" +
                "maximumFilesNum=" + maximumFilesNum +
                ", maximumFileSize=" + maximumFileSize +
                '}';
    }
}
