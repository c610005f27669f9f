package com.lorlanex.android.tiku.ui.dayexercise.model;

import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockInfo;
import com.lorlanex.android.tiku.data.rank.RankingBean;
import com.lorlanex.android.tiku.ui.dayexercise.response.DayExerciseClockInRes;

import java.util.List;

/**
 * What the day exercise page loads at once: the clock-in summary, the user's clock-in records in
 * the calendar's range and the ranking.
 */
public class DayExerciseModel {
    private final DayExerciseClockInRes.ClockInData clockInData;
    private final List<UserClockInfo> userClockInfos;
    private final List<RankingBean> rankingBeans;

    public DayExerciseModel(DayExerciseClockInRes.ClockInData clockInData, List<UserClockInfo> userClockInfos,
                            List<RankingBean> rankingBeans) {
        this.clockInData = clockInData;
        this.userClockInfos = userClockInfos;
        this.rankingBeans = rankingBeans;
    }

    public DayExerciseClockInRes.ClockInData getClockInData() {
        return clockInData;
    }

    public List<UserClockInfo> getUserClockInfos() {
        return userClockInfos;
    }

    public List<RankingBean> getRankingBeans() {
        return rankingBeans;
    }
}
