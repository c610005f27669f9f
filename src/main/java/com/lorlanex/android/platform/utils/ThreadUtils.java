/*
 * Hands out one app-wide thread pool, built on the first call to getExecutor and reused by later
 * calls.
 */
package com.lorlanex.android.platform.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {

    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            int count = Runtime.getRuntime().availableProcessors(); // CPU 核心数

            TimeUnit unit = TimeUnit.SECONDS;
            LinkedBlockingQueue<Runnable> queue =
                    new LinkedBlockingQueue<>();
            ThreadFactory threadFactory = new ThreadFactory() {

                private final AtomicInteger threadNumber = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable,
                            "App ThreadFactory thread #" + threadNumber.getAndIncrement());
                }
            };
            // Core size is the CPU count and the maximum is twice that, with idle extra threads
            // lasting 10 seconds. Since the queue has no bound, tasks past the core threads wait
            // in it rather than start new threads. Threads are named "App ThreadFactory thread
            // #1", "#2" and so on.
            executor = new ThreadPoolExecutor(count, count * 2, 10, unit, queue, threadFactory);
        }

        return executor;
    }
}
