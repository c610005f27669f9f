/*
 * Callbacks for when an ITask starts and when it finishes.
 */
package com.lorlanex.android.task;

public interface TaskNotificationListener {
    public void onTaskStarted(ITask task);

    public void onTaskFinished(ITask task);
}
