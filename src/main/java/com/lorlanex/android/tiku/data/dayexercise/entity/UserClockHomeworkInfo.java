/*
 * A serializable record of a day's practice with a day count and a clock time; only those two have
 * setters, and the other fields are set directly.
 */
package com.lorlanex.android.tiku.data.dayexercise.entity;

public class UserClockHomeworkInfo implements java.io.Serializable {
    /** The day's practice, its name, and the user's answer to it (0 while not done). */
    public long homeWorkId;
    public String homeWorkName;
    public long userHomeWorkId;
    public int daysCount;
    public long clockTime;

    public void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }
}
