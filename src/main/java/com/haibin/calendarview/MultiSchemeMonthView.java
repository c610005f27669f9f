/*
 * Supplies the drawing loop and tap handling for a month grid of day cells, leaving the painting
 * of each cell to subclasses. onDraw sets the column width q and text baseline r, calls d(), then
 * walks rows and columns and hands each drawn cell to onDrawItem, which paints background,
 * selection and text in that order. Neighbour checks look days up in the map a.m0 by their
 * toString() key. onClick filters taps, updates the selected index v, may move x to the adjacent
 * page and then notifies the listeners held on a.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MultiSchemeMonthView extends BaseMonthView {
    /**
     * Set by onDraw just before each onDrawItem call to the cells at index-1 and index+1. Each is
     * null at the grid's start or past A*7 cells.
     */
    protected Calendar previousCalendar;
    protected Calendar nextCalendar;

    public MultiSchemeMonthView(Context context) {
        super(context);
    }


    /**
     * x adds the offset a.e() to the column position, so columns start after that margin; y is row
     * times p.
     */
    protected void onDrawItem(Canvas canvas, Calendar calendar, int row, int column, int i) {
        final int x = column * q + a.e();
        final int y = row * p;
        b(x, y);
        // The cell counts as selected when its grid index matches v, which onClick updates.
        final boolean isSelected = i == v;
        final boolean hasScheme = calendar.v();
        if (hasScheme) {
            //标记的日子
            boolean rightScheme = hasRightScheme(calendar);        //是否圈中右边的日子
            boolean leftScheme = hasLeftScheme(calendar);    //是否圈中左边的日子
            // Band colour is the day's own i() value, falling back to a.F() when it is 0.
            h.setColor(calendar.i() != 0 ? calendar.i() : a.F());
            // isSelected is passed as true for every marked day; the real selection reaches
            // onDrawSelected and onDrawText.
            onDrawBackground(canvas, calendar, x, y, true, leftScheme, rightScheme);
        }
        // Order matters: the selection circle paints over the band, and the text over both.
        onDrawSelected(canvas, calendar, x, y, isSelected);
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /**
     * 绘制标记的背景色
     * @param canvas
     * @param calendar
     * @param x
     * @param y
     * @param isSelected 是否被选中
     * @param isLeft 左边日期是否也有标记
     * @param isRight 右边日期是否也有标记
     * @return
     */
    protected abstract boolean onDrawBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isLeft, boolean isRight);


    /**
     * 绘制文本
     * @param canvas
     * @param calendar
     * @param x
     * @param y
     * @param hasScheme 是否是标记的日期
     * @param isSelected
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * 绘制选中的日期
     * @param canvas
     * @param calendar
     * @param x
     * @param y
     * @param isSelected 是否被选中
     */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    /**
     * 是否被标记
     * @param calendar
     * @return
     */
    protected boolean hasScheme(Calendar calendar) {
        // Only presence in a.m0 under the day's toString() key counts.
        return a.m0.containsKey(calendar.toString());
    }

    /**
     * 是否与左边的日期一样都被标记
     * @param calendar
     * @return
     */
    protected boolean hasLeftScheme(Calendar calendar) {
        Calendar leftCa = CalendarUtil.a(calendar);
        if (hasScheme(leftCa)) {
            Calendar left = a.m0.get(leftCa.toString());
            // Neighbours join only when both carry the same i() value, so adjacent days with
            // different colours draw separate shapes.
            if (left != null && left.i() == calendar.i()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否与右边的日期一样都被标记
     * @param calendar
     * @return
     */
    protected boolean hasRightScheme(Calendar calendar) {
        Calendar rightCa = CalendarUtil.b(calendar);
        if (hasScheme(rightCa)) {
            Calendar right = a.m0.get(rightCa.toString());
            if (right != null && right.i() == calendar.i()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 计算文本坐标说需高度
     */
    protected void calcTextBaseline() {
        // Centres the glyph box of paint b vertically: with p=100, top=-40 and bottom=10, r = 50 +
        // 25 - 10 = 65.
        Paint.FontMetrics metrics = b.getFontMetrics();
        //p / 2 刚好是item的垂直中间
        r = p / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so long presses are not consumed here.
        return false;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each early return still calls trackViewOnClick, so every path out of this method records
        // the click.
        if (!u) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Calendar calendar = getIndex();
        if (calendar == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // When a.z() is 1, taps on cells whose A() is false are ignored.
        if (a.z() == 1) {
            if (!calendar.A()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }

        // A day that c() accepts goes to a.n0 and stops there. One that a() rejects goes to a.q0's
        // single-argument callback and stops. Only the rest become the selection.
        if (c(calendar)) {
            a.n0.b(calendar, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (!a(calendar)) {
            if (a.q0 != null) {
                a.q0.a(calendar);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        calendar.toString();

        // Updates v before any listener runs, so the next draw marks this cell as selected.
        v = o.indexOf(calendar);
        if (!calendar.A()) {  //点击非本月日期时切换到相邻的页
            if (x!=null) {
                int cur = x.getCurrentItem();
                // An index below 7 lies in the first row, so x's current item steps back one; any
                // later index steps forward one.
                if (v < 7) {
                    cur -= 1;
                } else {
                    cur += 1;
                }
                x.setCurrentItem(cur);
            }
        }
        if (a.s0 != null) {
            a.s0.b(calendar, true);
        }
        if (a.o0 != null) {
            a.o0.a(calendar, true);
        }
        // For A() days n receives the grid index; otherwise it receives CalendarUtil.b's result
        // for the day and a.Q().
        if (n != null) {
            if (calendar.A()) {
                n.c(o.indexOf(calendar));
            } else {
                n.d(CalendarUtil.b(calendar, a.Q()));
            }
        }

        // 触发多选回调
        if (a.q0 != null) {
            a.q0.a(calendar, a.A0.size(), a.n());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero rows nothing is drawn, and q and r keep their previous values.
        if (A == 0) {
            return;
        }
        // Column width: a 720-pixel view with a.e()=10 gives (720-20)/7 = 100.
        q = (getWidth() - 2 * a.e()) / 7;
        calcTextBaseline();
        d();

        int viewTotalCount = A * 7;
        for (int row = 0; row < A; row++) {
            for (int column = 0; column < 7; column++) {
                int index = row * 7 + column;
                Calendar currentCalendar = o.get(index);
                if (a.z() == 1) {
                    // When a.z() is 1, drawing stops once the index passes o.size() minus C.
                    if (index > o.size() - C) {
                        return;
                    }
                    if (!currentCalendar.A()) {   //只绘制本月的日期
                        continue;
                    }
                } else if (a.z() == 2) {
                    if (index >= viewTotalCount) {   //只绘制可见行内的日期
                        return;
                    }
                }

                // Any exception from o.get is printed and the cell is still drawn, with the
                // previous and next fields possibly left over from the prior cell.
                try {
                    previousCalendar = index - 1 < 0 ? null : o.get(index - 1);  //前面一个日历
                    nextCalendar = (index + 1 < 0 || index + 1 >= viewTotalCount) ? null : o.get(index + 1);     //后面一个日历
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onDrawItem(canvas, currentCalendar, row, column, index);
            }
        }
    }
}
