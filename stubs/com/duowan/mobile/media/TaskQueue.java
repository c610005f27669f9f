package com.duowan.mobile.media;

/**
 * Stand-in for the media SDK's task queue (not served): it ran the native media engine's tasks,
 * and that engine is not shipped, so no task ever reaches it; it only keeps whether it runs.
 */
public class TaskQueue {
    private boolean mRunning;

    public void startQueue() {
        mRunning = true;
    }

    public void release() {
        mRunning = false;
    }

    public void putToQueue(long natPointer, int payloadType, int arg1, int arg2, int arg3) {
    }

    public void putToExecutor(long fakeTaskId, int gatherId, int userIndex, int payloadType) {
    }

    public void cancelTask(long command) {
    }
}
