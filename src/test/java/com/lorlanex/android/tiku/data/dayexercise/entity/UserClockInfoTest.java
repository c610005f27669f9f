/*
 * Checks UserClockInfo's day tests on calendar-view days built relative to today: a later day
 * counts as future, and a day a week back may be patched while a day nine days back or a future
 * day may not.
 */
package com.lorlanex.android.tiku.data.dayexercise.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.haibin.calendarview.Calendar;

import org.junit.Test;

public class UserClockInfoTest {

    /**
     * Copies today's date, shifted by the given days, into a calendar-view day; the month gets 1
     * added because java.util.Calendar counts months from 0.
     */
    private static Calendar daysFromToday(int days) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.add(java.util.Calendar.DAY_OF_MONTH, days);
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    @Test
    public void aDayUpToAWeekBackCanBePatchedButNotAnOlderOrAFutureOne() {
        assertTrue(UserClockInfo.isFuture(daysFromToday(1)));
        assertFalse(UserClockInfo.isFuture(daysFromToday(-1)));

        assertTrue(UserClockInfo.isNeedPatch(daysFromToday(-7)));
        assertFalse(UserClockInfo.isNeedPatch(daysFromToday(-9)));
        assertFalse(UserClockInfo.isNeedPatch(daysFromToday(1)));
    }
}
