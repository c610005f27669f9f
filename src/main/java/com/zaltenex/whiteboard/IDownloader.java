/*
 * Defines a download engine: start fetches a url and reports progress, success with a destination
 * path, or failure through the listener, and cancel stops a download by its url.
 */
package com.zaltenex.whiteboard;

public interface IDownloader {

    /**
     * 下载url, 结果通过listener回调
     *
     * @param url
     * @param listener
     */
    void start(String url, IDownloadListener listener);

    /**
     * 取消下载
     *
     * @param url
     */
    void cancel(String url);

    interface IDownloadListener {
        void onSucceed(String url, String dstPath);

        void onProgress(String url, long curSize, long totalSize);

        void onFailed(String url, String reason);
    }
}
