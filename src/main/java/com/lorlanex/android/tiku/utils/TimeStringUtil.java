/*
 * Formats dates as text with a new SimpleDateFormat on each call, in the China locale.
 */
package com.lorlanex.android.tiku.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of dates that the reports show.
 */
public class TimeStringUtil {

    /** The year of the date, as "2026年". */
    public static String getTimeYear(Date date) {
        return new SimpleDateFormat("yyyy年", Locale.CHINA).format(date);
    }

    /** The days from the date to today, as "12.06-12.13". */
    public static String getTimeInterval(Date from) {
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINA);
        // The end of the range is the device's current date, read at the time of the call.
        return format.format(from) + "-" + format.format(new Date());
    }
}
