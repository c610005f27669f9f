/*
 * Holds shared date and time formatters: date only, date with time, and month-day-time in slash,
 * dot and Chinese-character styles.
 */
package com.lorlanex.android.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatConst {
    /**
     * 时间格式常量
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Patterns built without a locale still use the default format locale; a SimpleDateFormat
     * keeps mutable state, so one shared instance must not be used by two threads at once.
     */
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
    public static final SimpleDateFormat monthDayTimeDotFormat = new SimpleDateFormat("MM.dd HH:mm");
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月 dd日 HH:mm");

}
