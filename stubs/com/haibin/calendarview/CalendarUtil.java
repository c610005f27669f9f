// Stand-in for the calendar library's date helpers (com.haibin:calendarview, not served): the
// members the month views call.
package com.haibin.calendarview;

import android.content.Context;

final class CalendarUtil {

    private CalendarUtil() {
    }

    /** dp to px. */
    static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The day before. */
    static Calendar a(Calendar calendar) {
        return shift(calendar, -1);
    }

    /** The day after. */
    static Calendar b(Calendar calendar) {
        return shift(calendar, 1);
    }

    /** The column of the day in a week that starts on Sunday: 0 Sunday ... 6 Saturday. */
    static int c(Calendar calendar) {
        return toJava(calendar).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** The week row of the day in its month, for a week that starts on weekStart (1 Sunday). */
    static int b(Calendar calendar, int weekStart) {
        java.util.Calendar first = toJava(calendar);
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int offset = (first.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        return (offset + calendar.getDay() - 1) / 7;
    }

    static java.util.Calendar toJava(Calendar calendar) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return date;
    }

    static Calendar fromJava(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    private static Calendar shift(Calendar calendar, int days) {
        java.util.Calendar date = toJava(calendar);
        date.add(java.util.Calendar.DAY_OF_MONTH, days);
        return fromJava(date);
    }
}
