package com.lorlanex.android.tiku.data.dayexercise.entity;

public class UserClockHomeworkInfo implements java.io.Serializable {
    public int daysCount;
    public long clockTime;

    public void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }
}
