/*
 * Process-wide single-thread executor: tasks run one at a time and never overlap, and a slow task
 * delays every later one. Nothing here shuts the thread down.
 */
package com.bratevik.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's slow tasks, in the order they are added.
 */
public class ProtoThreadPool {
    private static final ProtoThreadPool INSTANCE = new ProtoThreadPool();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static ProtoThreadPool getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
