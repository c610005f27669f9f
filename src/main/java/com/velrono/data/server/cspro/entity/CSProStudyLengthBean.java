/*
 * Holds one day's study length as two strings, a date in yyyy-MM-dd form and a length, plus a flag
 * for whether a weekly chart shows the weekday. getDateForChart and getDateForMarkerView each
 * parse date with a new SimpleDateFormat, switch that formatter to a shorter pattern and format
 * the parsed day again. Both return "0.0" when parsing fails.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.lorlanex.android.platform.utils.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CSProStudyLengthBean implements Serializable {
    private String date;
    private String studyLength;
    private boolean showDayOfWeek; //周视图下 是否显示周几

    public String getDate() {
        return date;
    }

    /**
     * Gives the month and the day without leading zeros, joined by a dot. When showDayOfWeek is
     * set and TimeUtils returns a non-empty weekday, the weekday goes on its own line above,
     * separated by a newline.
     */
    public String getDateForChart(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(this.getDate());
            sdf.applyPattern("M.d");

            if (isShowDayOfWeek()){
                String weekday = TimeUtils.getChineseWeekday(date);
                if (TextUtils.isEmpty(weekday)){
                    return sdf.format(date);
                }else {
                    return weekday + "\n" + sdf.format(date);
                }
            }else {
                return sdf.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0.0";
    }

    public String getDateForMarkerView(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(this.getDate());
            // Same parse as getDateForChart, but the output uses the M月d日 form and never includes
            // a weekday.
            sdf.applyPattern("M月d日");
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0.0";
    }

    public String getStudyLength() {
        return studyLength;
    }

    public boolean isShowDayOfWeek() {
        return showDayOfWeek;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShowDayOfWeek(boolean showDayOfWeek) {
        this.showDayOfWeek = showDayOfWeek;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }
}
