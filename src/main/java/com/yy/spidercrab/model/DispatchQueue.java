/*
 * Runs tasks either on a Handler's thread or directly on the calling thread, depending on whether
 * the queue was built with a HandlerProvider. async posts work, asyncAfter posts it with a delay,
 * and sync blocks the caller until the task has run. With the no-argument constructor the handler
 * is null. Every method then runs the task inline, and asyncAfter first sleeps the calling thread.
 */
package com.yy.spidercrab.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.yy.spidercrab.SCLog;

import java.util.concurrent.Semaphore;

public final class DispatchQueue {

    private static final String TAG = "DispatchQueue";

    /**
     * Direct DispatchQueue
     */
    public static final DispatchQueue DIRECT = new DispatchQueue(new WorkerHandler("sclog_callBack"));

    public static class WorkerHandler implements HandlerProvider {

        private final String threadName;

        public WorkerHandler(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Handler getHandler() {
            // Each call starts a new thread, so the provider is meant to be asked once. The
            // DispatchQueue constructor calls it once. getLooper waits until the new thread's
            // looper exists.
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            return new Handler(thread.getLooper());
        }
    }

    /**
     * 内部handler
     */
    private final Handler handler;

    public interface HandlerProvider {

        /**
         * 获取内置Handler
         *
         * @return handler
         */
        Handler getHandler();

    }

    /**
     * 构造方法
     */
    public DispatchQueue() {
        this.handler = null;
    }

    /**
     * 构造方法
     *
     * @param handlerProvider handlerProvider
     */
    public DispatchQueue(HandlerProvider handlerProvider) {
        // The provider is consulted only here; the handler stays fixed for the queue's lifetime.
        this.handler = handlerProvider.getHandler();
    }

    /**
     * 异步执行任务；无handler时直接执行
     *
     * @param runnable 任务
     */
    public void async(final Runnable runnable) {
        if (handler == null) {
            SCLog.i(Constants.DEFAULT_MODULE, TAG + " | async: runnable, run");
            runnable.run();
        } else {
            // Posted tasks run one at a time in posting order on the handler's looper thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    /**
     * 线程等待指定时间执行任务
     *
     * @param delay    等待时间
     * @param runnable 任务
     */
    public void asyncAfter(int delay, Runnable runnable) {
        if (handler == null) {
            try {
                // An interrupt ends the sleep early and is swallowed, so the task still runs, just
                // sooner.
                Thread.sleep(delay);
            } catch (InterruptedException ignored) {
            }
            runnable.run();
        } else {
            // The delay is in milliseconds, as Handler.postDelayed expects.
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * 获取内置handler
     *
     * @return handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 同步执行
     *
     * @param runnable 任务
     */
    public void sync(final Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            // The semaphore starts at zero, so the acquire below blocks until the posted task
            // releases it.
            final Semaphore semaphore = new Semaphore(0);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    semaphore.release();
                }
            });
            semaphore.acquireUninterruptibly(1);
        }
    }

    public static class LooperHandlerProvider implements HandlerProvider {

        private final Handler handler;

        /**
         * Wraps an existing Looper, so no thread is started; each getHandler call returns the same
         * Handler.
         */
        public LooperHandlerProvider(Looper looper) {
            this.handler = new Handler(looper);
        }

        @Override
        public Handler getHandler() {
            return handler;
        }
    }
}
