package com.zxy.tiny.callback;

/**
 * Stand-in for the Tiny image library's batch callback (the library is not served).
 */
public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfiles, Throwable t);
}
