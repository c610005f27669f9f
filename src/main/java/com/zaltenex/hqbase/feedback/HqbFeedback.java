/*
 * Java side of a native logging library. The static block loads the hqblog library and initialises
 * it, and the static setters pass configuration straight to native code. When native code wants
 * its logs uploaded, it calls uploadAllLogs, which gives the registered listener a callback that
 * wraps the native handle. The listener's onResult then reports the outcome back to native code
 * through nativeCallback with that same handle.
 */
package com.zaltenex.hqbase.feedback;

import android.util.Log;

/**
 * hqbaselog
 */
public class HqbFeedback {
    private static final String TAG = "HqbFeedback";
    private static FeedbackListener sListener;

    static {
        try {
            System.loadLibrary("hqblog");
            nativeInit();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "load hqbaselog shared library fail: " + e.getMessage());
        }
    }

    /**
     * 设置日志上传监听器
     */
    public static void setListener(FeedbackListener listener) {
        sListener = listener;
    }

    /**
     * 设置自动日志文件保存路径
     */
    public static void setAutoFeedbackRecordFilePath(String absolutePath) {
        nativeSetAutoFeedbackRecordFilePath(absolutePath);
    }

    /**
     * 打开or关闭自动日志功能
     */
    public static void openAutoFeedback(boolean isOpen) {
        nativeOpenAutoFeedback(isOpen);
    }

    /**
     * 设置日志等级
     */
    public static void recordLogLevel(int level) {
        nativeRecordLogLevel(level);
    }

    /**
     * 被jni调用
     */
    private static void uploadAllLogs(long nativeObject) {
        // With no listener set, the request is dropped and nativeCallback is never called for that
        // handle.
        if (sListener != null) {
            sListener.requestFeedback(new MyCallback(nativeObject));
        }
    }

    private static class MyCallback implements FeedbackCallback {
        private long uploadId;

        public MyCallback(long id) {
            uploadId = id;
        }

        @Override
        public void onResult(boolean finished) {
            nativeCallback(uploadId, finished);
        }
    }

    // Native methods
    private static native void nativeInit();

    private static native void nativeSetAutoFeedbackRecordFilePath(String absolutePath);

    private static native void nativeOpenAutoFeedback(boolean isOpen);

    private static native void nativeRecordLogLevel(int level);

    private static native void nativeCallback(long uploadId, boolean finished);
}
