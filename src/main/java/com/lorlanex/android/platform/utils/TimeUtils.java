/*
 * Calendar helpers in the device's default time zone: day comparisons, month bounds in
 * milliseconds, a Chinese weekday label, and date-time text through the shared
 * TimeFormatConst.dateTimeFormat. isTodayMillis and isSameDayMillis wrap their millisecond inputs
 * in Calendars and defer to isSameDay.
 */
package com.lorlanex.android.platform.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {

    private static StringBuilder formatBuilder = new StringBuilder();
    private static final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private static final Object[] formatArgs = new Object[5];

    public static boolean isTodayMillis(long millis) {
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(millis);
        return isTodayCalendar(targetTime);
    }

    public static boolean isTodayCalendar(Calendar targetTime) {
        Calendar nowTime = Calendar.getInstance();
        return isSameDay(nowTime, targetTime);
    }

    public static boolean isSameDayMillis(long startTime, long endTime) {
        if (startTime == endTime) {
            return true;
        }
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(endTime);
        return isSameDay(startCalendar, endCalendar);
    }

    /** The start of the first day of the month (1 to 12), in the device's time zone. */
    public static long getMonthStartTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes the time fields, so the result is midnight. Calendar months count from 0,
        // hence month - 1: month 3 sets index 2.
        calendar.set(year, month - 1, 1);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the month (1 to 12), in the device's time zone. */
    public static long getMonthEndTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Passing month unchanged points at the first of the next month, and one millisecond less
        // ends this one. Month 12 rolls over into January of the next year.
        calendar.set(year, month, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean isSameDay(Calendar startCalendar, Calendar endCalendar) {
        // Compares year, month and day as each Calendar sees them in its own time zone; the time
        // of day is ignored.
        return startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                && startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH);
    }


    public static String getChineseWeekday(Date date) {
        String[] daysOfWeek = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date.getTime());
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes the array: Monday, 2,
            // gives "周一". A null date throws inside the try and yields an empty string.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) -1 >= 0? c.get(Calendar.DAY_OF_WEEK) - 1:0;
            return daysOfWeek[dayOfWeek];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return "";
    }


    /** A moment as date and time, such as 2024-06-01 09:30:00. */
    public static String formatTime(long millis) {
        return TimeFormatConst.dateTimeFormat.format(new Date(millis));
    }

    /** A date as the servers take it, such as 2024-06-01 00:00:00. */
    public static String formatDate(Date date) {
        return TimeFormatConst.dateTimeFormat.format(date);
    }
}
