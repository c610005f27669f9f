package com.yy.platform.baseservice.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the YY service SDK's thread runtime (not served): one worker thread with a
 * Handler for the service's callbacks and ordered work (post, executeInOrder), and a pool for
 * work in no order (execute). Work handed in before init runs on the pool.
 */
public final class SdkRuntime {
    private static HandlerThread thread;
    private static Handler handler;
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private SdkRuntime() {
    }

    public static synchronized void init() {
        if (thread == null) {
            thread = new HandlerThread("yyservice-sdk");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static synchronized Handler getHandler() {
        return handler;
    }

    public static synchronized void release() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public static synchronized void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            pool.execute(task);
        }
    }

    public static void executeInOrder(Runnable task) {
        post(task);
    }

    public static void execute(Runnable task) {
        pool.execute(task);
    }
}
