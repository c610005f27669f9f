/*
 * Formatting helpers for millisecond timestamps and playback positions. Each method builds its own
 * SimpleDateFormat per call, so no formatter is shared between threads.
 */
package com.lorlanex.android.tiku.utils;

import com.lorlanex.android.platform.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Splits milliseconds into whole seconds, minutes and hours, dropping the remainder. Hours
     * appear only when non-zero and are not wrapped at 24. Example: 3,725,000 ms is 3725 s, giving
     * "01:02:05"; 65,000 ms gives "01:05".
     */
    public static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 86,400,000 ms is 24 hours.
     */
    public static int hour = 86400000;

    /**
     * On the same day the end shows only its time, joined with "-"; otherwise both full date-times
     * are joined with "～". Both formats use the default locale and time zone.
     */
    public static String getClassDuration(long startTime, long endTime) {
        String timeDuration;
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        if (TimeUtils.isSameDayMillis(startTime, endTime)) {
            timeDuration = dateTimeFormat.format(new Date(startTime)) + "-" + timeFormat.format(new Date(endTime));
        } else {
            timeDuration = dateTimeFormat.format(new Date(startTime)) + "～" + dateTimeFormat.format(new Date(endTime));
        }
        return timeDuration;
    }

    public static String getClassDurationNew(long startTime, long endTime) {
        String timeDuration;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // A single-day class shows only its start date.
        if (TimeUtils.isSameDayMillis(startTime, endTime)) {
            timeDuration = dateFormat.format(new Date(startTime));
        } else {
            timeDuration = dateFormat.format(new Date(startTime)) + "～" + dateFormat.format(new Date(endTime));
        }
        return timeDuration;
    }

    public static String getYYYYMMDDStingDate(long time) {
        // format receives the long boxed as a Number, which DateFormat treats as epoch
        // milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(time);
    }

    public static String getYYYYMMDDhhmmssStingDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }

    /**
     * 判断是否在同一天
     */
    public static boolean sameDate(Calendar cal, Calendar selectCal) {
        // Each calendar's fields are read in its own time zone, so the same instant held in two
        // zones can compare as different days.
        return cal.get(Calendar.MONTH) == selectCal.get(Calendar.MONTH)
                &&
                cal.get(Calendar.YEAR) == selectCal.get(Calendar.YEAR)
                &&
                cal.get(Calendar.DAY_OF_MONTH) == selectCal.get(Calendar.DAY_OF_MONTH);
    }
}
