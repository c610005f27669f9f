/*
 * Serializable answer trend: weekly entries, each with a week number, accuracy and answer count,
 * plus the current week's number.
 */
package com.lorlanex.android.tiku.model;

public class AnswerTrendDetail implements java.io.Serializable {
    public java.util.List<com.lorlanex.android.tiku.model.AnswerTrendDetail.WeekAnswerInfo> weekAnswerList;
    public int current_cal_week_num;

    public static class WeekAnswerInfo implements java.io.Serializable {
        public int week_num;
        public float accuracy;
        public float answer_num;
    }
}
