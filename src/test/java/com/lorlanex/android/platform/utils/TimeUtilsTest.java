/*
 * Checks that TimeUtils.isSameDayMillis compares calendar days in the default time zone rather
 * than elapsed time, and that getChineseWeekday labels a date.
 */
package com.lorlanex.android.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void sameDayComparesTheCalendarDayNotTheDistance() {
        long lateEvening = new GregorianCalendar(2026, Calendar.MARCH, 1, 23, 50).getTimeInMillis();
        long nextMorning = new GregorianCalendar(2026, Calendar.MARCH, 2, 0, 10).getTimeInMillis();
        long earlyMorning = new GregorianCalendar(2026, Calendar.MARCH, 1, 0, 5).getTimeInMillis();

        // These two times are only twenty minutes apart, but they fall on either side of midnight,
        // so they are different days.
        assertFalse(TimeUtils.isSameDayMillis(lateEvening, nextMorning));
        // These two times are 23 h 45 min apart within one calendar day, so they count as the same
        // day.
        assertTrue(TimeUtils.isSameDayMillis(earlyMorning, lateEvening));
        // The expected label is the Sunday one, matching the day of week of that calendar date.
        assertEquals("周日", TimeUtils.getChineseWeekday(new GregorianCalendar(2026, Calendar.MARCH, 1).getTime()));
    }
}
