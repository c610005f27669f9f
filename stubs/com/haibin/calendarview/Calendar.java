// Stand-in for the calendar library's day (com.haibin:calendarview), which no registry serves: one
// day of the month view, its month counted from 1, and the time its day starts at. The short names
// are the ones the tree calls: t()/g()/b() year, month and day, A() in the month shown, z() today,
// o() the start of the day, v() marked, i() the mark colour, j() the marks.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;

    /** One mark on a day; its type tells the month view what to draw. */
    public static class Scheme {
        /**
         * Only the type is kept here, while the library's scheme also carries its own colour and
         * text.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void b(int type) {
            this.type = type;
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** The start of this day in the device's time zone. */
    public long getTimeInMillis() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date.getTimeInMillis();
    }

    public int t() {
        return year;
    }

    public int g() {
        return month;
    }

    public int b() {
        return day;
    }

    public void f(int year) {
        this.year = year;
    }

    public void c(int month) {
        this.month = month;
    }

    public void a(int day) {
        this.day = day;
    }

    public long o() {
        return getTimeInMillis();
    }

    public boolean A() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean z() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public void c(String scheme) {
        this.scheme = scheme;
    }

    public int i() {
        return schemeColor;
    }

    public void d(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> j() {
        return schemes;
    }

    public void a(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    /** Marked: a scheme text or at least one scheme. */
    public boolean v() {
        return (scheme != null && !scheme.isEmpty()) || (schemes != null && !schemes.isEmpty());
    }

    /** Takes the marks of the same day given to the calendar view. */
    void copySchemes(Calendar marked) {
        if (marked == null) {
            scheme = null;
            schemeColor = 0;
            schemes = null;
        } else {
            scheme = marked.scheme;
            schemeColor = marked.schemeColor;
            schemes = marked.schemes;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The key of the day in the marked days' map: yyyyMMdd. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
