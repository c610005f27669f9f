/*
 * Carries a daily study setting to be sent out, with type codes for the kinds of setting and a
 * calendar reminder time that starts as "20:00". Three fields carry Gson's @Expose; when Gson is
 * built to exclude fields without it, only isCalendar, calendarTime and isReset are written or
 * read.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DailyStudySettingV3UploadBean implements Serializable {

    /**
     * Public, non-final static ints that any code can reassign; the type field is a plain int and
     * is never checked against them.
     */
    public static int TYPE_CUSTOM = 0x01;//自定义
    public static int TYPE_TEACHER_DAY = 0x02;//老师规划按日
    public static int TYPE_DELAY = 0x03;
    public static int TYPE_TEACHER_WEEK = 0x04;//老师规划按周

    @Expose
    public boolean isCalendar;
    @Expose
    public String calendarTime = "20:00";
    private int categoryId;
    /**
     * A float, so a fractional length such as 1.5 is carried as is.
     */
    private float dailyStudyLength;
    private String day;
    private int effectType;
    @Expose
    private int isReset;
    private int type;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public float getDailyStudyLength() {
        return dailyStudyLength;
    }

    public void setDailyStudyLength(float dailyStudyLength) {
        this.dailyStudyLength = dailyStudyLength;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getIsReset() {
        return isReset;
    }

    public void setIsReset(int isReset) {
        this.isReset = isReset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
