/*
 * Defines an upload engine: start sends a local file and reports through the listener. The
 * callbacks and cancel are keyed by a url string, not by the file path.
 */
package com.zaltenex.whiteboard;

public interface IUploader {
    /**
     * 上传文件, 结果通过listener回调
     *
     * @param filePath
     * @param listener
     */
    void start(String filePath, IUploadListener listener);


    interface IUploadListener {
        void onSucceed(String url, String result);

        void onProgress(String url, long curSize, long totalSize);

        void onFailed(String url, String reason);
    }

    /**
     * 取消上传操作
     * @param url
     */
    void cancel(String url);
}
