package com.duowan.mobile.media.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the media SDK's thread pool (not served): runs work off the caller's thread. */
public class ThreadPool {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static void asyncRun(Runnable r) {
        sPool.execute(r);
    }
}
