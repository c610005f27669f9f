// Stand-in for the calendar library's calendar widget (com.haibin:calendarview, not served): a
// pager of months between the range's first and last month, each page the month view class that
// the layout names in app:month_view; it keeps the marked days and the chosen day and tells the
// listeners of a chosen day and of a month turned to. Only the members the tree calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);

        default void b(Calendar calendar, boolean isClick) {
            onCalendarInterceptClick(calendar, isClick);
        }
    }

    private final CalendarViewDelegate delegate = new CalendarViewDelegate(0xff3e7bfa);
    private final List<BaseMonthView> pages = new ArrayList<>();
    private final ViewPager pager;
    private final String monthViewClass;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private int itemHeight;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthViewClass = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        itemHeight = (int) CalendarUtil.a(context, 56f);
        Calendar today = delegate.h();
        // The range defaults here to the start of last year through the end of next year, while
        // the library takes its default range from the calendar view's year range attributes.
        delegate.minDay = day(today.getYear() - 1, 1, 1);
        delegate.maxDay = day(today.getYear() + 1, 12, 31);
        delegate.s0 = (calendar, isClick) -> {
            delegate.selected = calendar;
            for (BaseMonthView page : pages) {
                page.updateSelected();
            }
            if (selectListener != null) {
                selectListener.onCalendarSelect(calendar, isClick);
            }
        };
        delegate.q0 = new CalendarViewDelegate.OnCalendarMultiSelectListener() {
            @Override
            public void a(Calendar calendar) {
                if (selectListener != null) {
                    selectListener.onCalendarOutOfRange(calendar);
                }
            }

            @Override
            public void a(Calendar calendar, int size, int maxSize) {
            }
        };
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new MonthAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(yearAt(position), monthAt(position));
                }
            }
        });
        pager.setCurrentItem(pageOf(today), false);
    }

    public int getCurYear() {
        return delegate.h().getYear();
    }

    public int getCurMonth() {
        return delegate.h().getMonth();
    }

    public int getCurDay() {
        return delegate.h().getDay();
    }

    /** Sets the range of days that can be chosen and the months the pager holds. */
    public void a(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        Calendar shown = delegate.selected != null ? delegate.selected : delegate.h();
        delegate.minDay = day(minYear, minMonth, minDay);
        delegate.maxDay = day(maxYear, maxMonth, maxDay);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(Math.max(0, Math.min(pageOf(shown), pageCount() - 1)), false);
    }

    /** Turns to today and chooses it. */
    public void h() {
        Calendar today = delegate.h();
        a(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Turns to the day's month and chooses the day. */
    public void a(int year, int month, int dayOfMonth) {
        // No range check is made here, so a day outside the range is still chosen, with the pager
        // held at its nearest month. The library's scroll to a day does nothing for a day outside
        // its range.
        Calendar calendar = day(year, month, dayOfMonth);
        calendar.setCurrentMonth(true);
        calendar.setCurrentDay(calendar.equals(delegate.h()));
        calendar.copySchemes(delegate.m0.get(calendar.toString()));
        pager.setCurrentItem(pageOf(calendar), false);
        delegate.s0.b(calendar, false);
    }

    public Calendar getSelectedCalendar() {
        return delegate.selected != null ? delegate.selected : delegate.h();
    }

    /** Marks the days of the map, keyed by their yyyyMMdd form. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        delegate.m0.clear();
        if (schemes != null) {
            delegate.m0.putAll(schemes);
        }
        for (BaseMonthView page : pages) {
            page.updateSchemes();
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        delegate.n0 = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int position = pager.getCurrentItem();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(yearAt(position), monthAt(position) - 1, 1);
        int before = (first.get(java.util.Calendar.DAY_OF_WEEK) - delegate.Q() + 7) % 7;
        int rows = (before + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * itemHeight, MeasureSpec.EXACTLY));
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(dayOfMonth);
        return calendar;
    }

    private int pageCount() {
        return pageOf(delegate.maxDay) + 1;
    }

    private int pageOf(Calendar calendar) {
        return (calendar.getYear() - delegate.minDay.getYear()) * 12 + calendar.getMonth() - delegate.minDay.getMonth();
    }

    private int yearAt(int position) {
        return delegate.minDay.getYear() + (delegate.minDay.getMonth() - 1 + position) / 12;
    }

    private int monthAt(int position) {
        return (delegate.minDay.getMonth() - 1 + position) % 12 + 1;
    }

    private BaseMonthView newMonthView() {
        try {
            return (BaseMonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("app:month_view names no month view: " + monthViewClass, e);
        }
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseMonthView view = newMonthView();
            view.setup(delegate, pager);
            view.setMonth(yearAt(position), monthAt(position));
            container.addView(view);
            pages.add(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            pages.remove(object);
        }
    }
}
