/*
 * One clock-in record: its day number, time and a remark that holds the JSON of a
 * UserClockHomeworkInfo. Static helpers decide whether a calendar day lies in the future and
 * whether it lies within the make-up window of up to 7 days back. Records sort by clockInTime
 * through compareTo.
 */
package com.lorlanex.android.tiku.data.dayexercise.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.lorlanex.android.platform.utils.TimeUtils;

/**
 * 任务打卡记录
 */

public class UserClockInfo implements Comparable<UserClockInfo> {

    /**
     * Milliseconds in a day, 86,400,000, used to turn a time difference into whole days.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    private int id;

    private String appId;

    private int categoryId;

    /**
     * 第几天
     */
    private int days;

    private long clockInTime;

    /**
     * 打卡的对应值
     */
    private String remark;

    private int schId;

    private int uid;

    UserClockHomeworkInfo userClockHomeworkInfo;

    /**
     * 是否连续打了7天
     */
    private boolean isContinueSevenDays;

    /**
     * True when the calendar day's time in milliseconds is later than the current time.
     */
    public static boolean isFuture(Calendar calendarDay) {
        long curTime = System.currentTimeMillis();

        Calendar curCalendar = calendarDay;

        return curTime < curCalendar.getTimeInMillis();
    }

    /**
     * 默认是大于7天不显示补签的状态的
     */
    public static boolean isNeedPatch(Calendar calendarDay) {
        // The current time is read before set is called, and set changes only year, month and day,
        // so both values share the same time of day and their difference is a whole number of
        // days.
        java.util.Calendar dateTime = java.util.Calendar.getInstance();
        long dateTimeLong = dateTime.getTimeInMillis();

        // Subtracting 1 turns calendarDay's month into java.util.Calendar's zero-based month.
        dateTime.set(calendarDay.getYear(), calendarDay.getMonth() - 1, calendarDay.getDay());
        long clockLong = dateTime.getTimeInMillis();

        if (clockLong > dateTimeLong) {
            return false;
        }

        // Integer division truncates, so if today is the 10th, the 3rd gives 7 and returns true,
        // while the 2nd gives 8 and returns false.
        int dayCount = (int) ((dateTimeLong - clockLong) / ONE_DAY);
        return dayCount <= 7;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(long clockInTime) {
        this.clockInTime = clockInTime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSchId() {
        return schId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public UserClockHomeworkInfo getUserClockHomeworkInfo() {
        // The remark is parsed once and cached, and the parsed object gets this record's days and
        // clockInTime. A value set through the setter skips parsing. An empty remark returns null.
        if (userClockHomeworkInfo == null && !TextUtils.isEmpty(remark)) {
            userClockHomeworkInfo = new Gson().fromJson(remark, UserClockHomeworkInfo.class);
            userClockHomeworkInfo.setDaysCount(days);
            userClockHomeworkInfo.setClockTime(clockInTime);
        }
        return userClockHomeworkInfo;
    }

    public void setUserClockHomeworkInfo(UserClockHomeworkInfo userClockHomeworkInfo) {
        this.userClockHomeworkInfo = userClockHomeworkInfo;
    }

    public boolean isContinueSevenDays() {
        return isContinueSevenDays;
    }

    public void setContinueSevenDays(boolean continueSevenDays) {
        isContinueSevenDays = continueSevenDays;
    }

    /**
     * 是否是补签
     * 1：补签
     */
    public boolean isPatch() {
        // Any status value other than 1 counts as a normal clock-in.
        return status == 1;
    }

    private int status;

    @Override
    public int compareTo(UserClockInfo o) {
        // Gives 1 when this record's time is at or after o's and -1 otherwise, for example 5000
        // against 3000 gives 1, and it never returns 0.
        return clockInTime >= o.clockInTime ? 1 : -1;
    }

    public long getClockTimeMill() {
        return clockInTime;
    }
}
