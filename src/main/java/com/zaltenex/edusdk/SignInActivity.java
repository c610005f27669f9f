/*
 * Holds one sign-in exactly as given; it has no setters, so the values stay as constructed.
 */
package com.zaltenex.edusdk;

/**
 * A sign-in the teacher opened: its id and the window, in seconds, in which students sign in.
 */
public class SignInActivity {

    private long id;
    private long startTime;
    private long endTime;

    /**
     * Leaves the id and both times at 0.
     */
    public SignInActivity() {
    }

    public SignInActivity(long id, long startTime, long endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        // Lists all three fields as name: value pairs.
        return "id: " + id + ", startTime: " + startTime + ", endTime: " + endTime;
    }
}
