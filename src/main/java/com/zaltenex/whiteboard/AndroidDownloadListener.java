/*
 * Relays download callbacks to native code: each listener keeps the native pointer it was built
 * with and passes it, unchanged, with the url and the result to the matching native method.
 */
package com.zaltenex.whiteboard;

public class AndroidDownloadListener implements IDownloader.IDownloadListener {
    /**
     * Set only in the constructor; it is never read here except to pass it back to native code.
     */
    private long nativePointer;

    public AndroidDownloadListener(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    public void onFailed(String url, String reason) {
        nativeOnFailed(nativePointer, url, reason);
    }

    @Override
    public void onProgress(String url, long curSize, long totalSize) {
        nativeOnProgress(nativePointer, url, curSize, totalSize);
    }

    @Override
    public void onSucceed(String url, String dstPath) {
        nativeOnSucceed(nativePointer, url, dstPath);
    }

    private native void nativeOnFailed(long nativePointer, String url, String reason);
    private native void nativeOnProgress(long nativePointer, String url, long curSize, long totalSize);
    private native void nativeOnSucceed(long nativePointer, String url, String dstPath);
}
