// Stand-in for the calendar library's month view base (com.haibin:calendarview, not served): it
// lays out one month as rows of seven days (Sunday first), keeps the paints, sizes and selection
// that subclasses draw with, and finds the day under a tap. Field and method names are the short
// ones the tree's month views use: a settings, b/c/k/h/i the paints for this month's text, other
// months' text, selected text, marks and selection, p/q the cell height and width, r the text
// baseline, o the days, v the selected index, A the rows, C the days of the next month shown.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMonthView extends View implements View.OnClickListener, View.OnLongClickListener {

    /** The collapsing layout around the calendar (this calendar has none). */
    interface CalendarLayout {
        void c(int index);

        void d(int row);
    }

    CalendarViewDelegate a;
    protected Paint b = new Paint();
    protected Paint c = new Paint();
    protected Paint k = new Paint();
    protected Paint h = new Paint();
    protected Paint i = new Paint();
    protected int p;
    protected int q;
    protected float r;
    protected boolean u;
    protected int v = -1;
    protected List<Calendar> o = new ArrayList<>();
    ViewPager x;
    CalendarLayout n;
    protected int A;
    protected int C;

    private int year;
    private int month;
    private float downX;
    private float downY;

    public BaseMonthView(Context context) {
        super(context);
        float textSize = CalendarUtil.a(context, 14f);
        for (Paint paint : new Paint[]{b, c, k, h, i}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
        }
        // Text size, colours and the 56 dp cell height are fixed here, while the library takes
        // them from the calendar view's attributes (its text colour, theme colour, text size and
        // calendar height settings).
        b.setColor(0xff333333);
        c.setColor(0xffcccccc);
        k.setColor(0xffffffff);
        i.setColor(0xff3e7bfa);
        i.setStyle(Paint.Style.FILL);
        p = (int) CalendarUtil.a(context, 56f);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    void setup(CalendarViewDelegate delegate, ViewPager pager) {
        a = delegate;
        x = pager;
        h.setColor(delegate.F());
    }

    /** Shows the month (1 to 12) of the year: the days of its weeks, marks and today. */
    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        o.clear();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int before = (first.get(java.util.Calendar.DAY_OF_WEEK) - a.Q() + 7) % 7;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        A = (before + days + 6) / 7;
        C = A * 7 - before - days;
        first.add(java.util.Calendar.DAY_OF_MONTH, -before);
        for (int index = 0; index < A * 7; index++) {
            Calendar day = CalendarUtil.fromJava(first);
            day.setCurrentMonth(day.getMonth() == month);
            day.setCurrentDay(day.equals(a.h()));
            o.add(day);
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        updateSchemes();
        updateSelected();
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    void updateSchemes() {
        for (Calendar day : o) {
            day.copySchemes(a.m0.get(day.toString()));
        }
        invalidate();
    }

    void updateSelected() {
        v = a.selected == null ? -1 : o.indexOf(a.selected);
        invalidate();
    }

    /** Called before each day is drawn, with the top left of its cell. */
    protected void b(int x, int y) {
    }

    /** Called before the days are drawn, once the sizes are known. */
    protected void d() {
    }

    /** Whether the interceptor takes this day. */
    protected final boolean c(Calendar calendar) {
        return a.n0 != null && a.n0.onCalendarIntercept(calendar);
    }

    /** Whether the day is inside the range the calendar allows. */
    protected final boolean a(Calendar calendar) {
        return a.isInRange(calendar);
    }

    /** The day under the last touch, or null. */
    protected Calendar getIndex() {
        if (q == 0 || p == 0) {
            return null;
        }
        int column = (int) ((downX - a.e()) / q);
        int row = (int) (downY / p);
        int index = row * 7 + column;
        if (column < 0 || column >= 7 || index < 0 || index >= o.size()) {
            return null;
        }
        return o.get(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            u = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                u = false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(A * p, MeasureSpec.EXACTLY));
    }
}
