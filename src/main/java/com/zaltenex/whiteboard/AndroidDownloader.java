/*
 * Lets native code start and cancel downloads through an IDownloader, passing urls as bytes that
 * are decoded with the platform default charset.
 */
package com.zaltenex.whiteboard;

public class AndroidDownloader {
    private IDownloader mDownloader;

    public AndroidDownloader(IDownloader downloader) {
        mDownloader = downloader;
    }

    /**
     * for native
     */
    private void cancel(byte[] url) {
        mDownloader.cancel(new String(url));
    }

    /**
     * for native
     */
    private void start(byte[] url, long nativePointer) {
        // Each start gets its own listener, so the results reach that caller's native pointer.
        IDownloader.IDownloadListener listener = new AndroidDownloadListener(nativePointer);
        mDownloader.start(new String(url), listener);
    }

    public IDownloader getDownloader() {
        return mDownloader;
    }
}
