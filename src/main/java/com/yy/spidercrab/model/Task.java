/*
 * Read-only record of a task: the owning user id, a numeric task id and an int state, with getters
 * and a toString that prints all three fields.
 */
package com.yy.spidercrab.model;

public class Task {
    private String userId;
    private long taskId;
    private int taskState;
    public Task(String userId, long taskId, int taskState) {
        this.userId = userId;
        this.taskId = taskId;
        this.taskState = taskState;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "Task{" +
                "userId='" + userId + '\'' +
                ", taskId=" + taskId +
                ", taskState=" + taskState +
                '}';
    }
}
