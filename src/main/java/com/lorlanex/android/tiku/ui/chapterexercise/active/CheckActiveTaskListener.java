/*
 * Task notification listener with one extra callback that receives the task once its active state
 * has been checked.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active;

import com.lorlanex.android.task.ITask;
import com.lorlanex.android.task.TaskNotificationListener;

public interface CheckActiveTaskListener extends TaskNotificationListener {

    void onActiveTaskChecked(ITask task);
}
