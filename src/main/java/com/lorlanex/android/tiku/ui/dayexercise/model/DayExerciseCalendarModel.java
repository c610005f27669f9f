package com.lorlanex.android.tiku.ui.dayexercise.model;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockInfo;
import com.lorlanex.android.tiku.ui.dayexercise.response.DayExerciseClockInRes;

import java.util.List;

/**
 * The clock-in calendar row: the exam (second category) and subject (category) it practises, the
 * page's title, the clock-in summary and the user's clock-in records.
 */
public class DayExerciseCalendarModel implements Visitable {
    private final int subjectType;
    private final int type;
    private final String paperName;
    private DayExerciseClockInRes.ClockInData clockInData;
    private List<UserClockInfo> clockInfoList;

    public DayExerciseCalendarModel(int subjectType, int type, String paperName) {
        this.subjectType = subjectType;
        this.type = type;
        this.paperName = paperName;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public int getType() {
        return type;
    }

    public String getPaperName() {
        return paperName;
    }

    public DayExerciseClockInRes.ClockInData getClockInData() {
        return clockInData;
    }

    public void setClockInData(DayExerciseClockInRes.ClockInData clockInData) {
        this.clockInData = clockInData;
    }

    public List<UserClockInfo> getClockInfoList() {
        return clockInfoList;
    }

    public void setUserClockInfos(List<UserClockInfo> clockInfoList) {
        this.clockInfoList = clockInfoList;
    }

    @Override
    public int type() {
        return R.layout.layout_day_exercise_calendar;
    }
}
