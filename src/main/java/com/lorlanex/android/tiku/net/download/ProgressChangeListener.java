package com.lorlanex.android.tiku.net.download;

/**
 * 下载进度的监听器
 */

public interface ProgressChangeListener {
    /**
     * 进度变化的
     * @param progress
     * @param max
     * @param done
     */
    void onProgressChange(long progress, long max, boolean done);
}
