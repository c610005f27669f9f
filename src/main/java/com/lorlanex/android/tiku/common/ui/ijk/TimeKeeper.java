/*
 * A mutable holder that pairs a fixed lesson kind with a pending millisecond count.
 */
package com.lorlanex.android.tiku.common.ui.ijk;

/**
 * The watched time of a lesson that the video screen keeps and the time keeping service uploads:
 * the time not yet uploaded (in milliseconds), cleared once an upload is taken, and the kind of
 * lesson that the upload names.
 */
public class TimeKeeper {

    private final int type;
    private long tempDuration;

    public TimeKeeper(int type) {
        this.type = type;
    }

    public long getDuration() {
        return tempDuration;
    }

    /**
     * Replaces the pending count rather than adding to it, so callers pass the full total.
     */
    public void setTempDuration(long tempDuration) {
        this.tempDuration = tempDuration;
    }

    public int getType() {
        return type;
    }
}
