/*
 * Holds one sign-in activity's id and its begin and end times, set only through a constructor and
 * read through getters.
 */
package com.zaltenex.interactive;

/**
 * 签到活动
 */
public class SignInActivity {
    private long id;
    private long beginTime;
    private long endTime;

    public SignInActivity() {
        // The no-argument form yields id -1 with both times 0.
        this(-1, 0, 0);
    }

    public SignInActivity(long id, long beginTime, long endTime) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "id: " + id + ", beginTime: " + beginTime + ", endTime: " + endTime;
    }
}
