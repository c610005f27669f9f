// Stand-in for the calendar library's shared settings and state (com.haibin:calendarview, not
// served): what the month views read under the short names the tree calls.
package com.haibin.calendarview;

import java.util.HashMap;
import java.util.Map;

class CalendarViewDelegate {

    /** Told of a day chosen in a month view: b(day, isClick). */
    interface OnInnerDateSelectedListener {
        void b(Calendar calendar, boolean isClick);
    }

    /** Told of a tapped day: a(day, isClick). */
    interface OnCalendarClickListener {
        void a(Calendar calendar, boolean isClick);
    }

    /** Told of a tap outside the range, a(day), and of multi selection, a(day, size, max). */
    interface OnCalendarMultiSelectListener {
        void a(Calendar calendar);

        void a(Calendar calendar, int size, int maxSize);
    }

    /** The marked days by their yyyyMMdd key. */
    final Map<String, Calendar> m0 = new HashMap<>();
    /** The days chosen by multi selection (this calendar chooses one day at a time). */
    final Map<String, Calendar> A0 = new HashMap<>();
    CalendarView.OnCalendarInterceptListener n0;
    OnCalendarMultiSelectListener q0;
    OnInnerDateSelectedListener s0;
    OnCalendarClickListener o0;

    Calendar minDay;
    Calendar maxDay;
    Calendar selected;
    private final Calendar today;
    private final int schemeColor;

    CalendarViewDelegate(int schemeColor) {
        this.schemeColor = schemeColor;
        today = CalendarUtil.fromJava(java.util.Calendar.getInstance());
        today.setCurrentDay(true);
        today.setCurrentMonth(true);
    }

    /** The first day of the week: 1, Sunday. */
    int Q() {
        return 1;
    }

    /** The horizontal padding of the month grid. */
    int e() {
        return 0;
    }

    /** The colour of a mark whose day gives none. */
    int F() {
        return schemeColor;
    }

    /** Month view mode: 1, only the days of the month shown. */
    int z() {
        return 1;
    }

    /** At most one day chosen. */
    int n() {
        return 1;
    }

    /** Today. */
    Calendar h() {
        return today;
    }

    boolean isInRange(Calendar calendar) {
        long time = calendar.getTimeInMillis();
        return (minDay == null || time >= minDay.getTimeInMillis())
                && (maxDay == null || time <= maxDay.getTimeInMillis());
    }
}
