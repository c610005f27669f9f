/*
 * Carries the values needed to insert a live-stream reminder into a calendar: title, description,
 * reminder and end times, minutes of advance notice, a remind flag and a handled flag.
 * getInsertTitle adds a fixed course label in front of the title for the inserted event. The
 * handled flag changes only through setHasHandle.
 */
package com.velrono.data.server.liveinfo.entity;

/**
 * 直播提醒 日历需要的的参数 bean
 *
 */

public class LiveSubscriceCalendarInfo {
    private String title;
    private String description;
    private long reminderTime;
    private long endTime;
    private int previousMinutesval;
    private boolean remind;
    /**
     * Starts false and is set by neither constructor, so a new instance reports isHandled false
     * until setHasHandle is called.
     */
    private boolean isHasHandle = false;

    public LiveSubscriceCalendarInfo() {
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }



    /**
     * A null title appears as the text "null" after the prefix.
     */
    public String getInsertTitle() {
        return "星辰课堂直播：" + title;
    }

    public int getPreviousMinutesval() {
        return previousMinutesval;
    }

    public boolean getRemind() {
        return remind;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHandled() {
        return isHasHandle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasHandle(boolean hasHandle) {
        isHasHandle = hasHandle;
    }

    public void setPreviousMinutesval(int previousMinutesval) {
        this.previousMinutesval = previousMinutesval;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LiveSubscriceCalendarInfo(String title, String description, long reminderTime, long endTime, int previousMinutesval, boolean remind) {
        this.title = title;
        this.description = description;
        this.reminderTime = reminderTime;
        this.endTime = endTime;
        this.previousMinutesval = previousMinutesval;
        this.remind = remind;
    }
}
