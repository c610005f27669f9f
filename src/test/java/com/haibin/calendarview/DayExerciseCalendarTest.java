/*
 * Inflates the day-exercise calendar layout, sets it up through the calls shown, marks one
 * February day with the makeup scheme and lays the view out 700 pixels wide. It then draws
 * February's page onto a Canvas that only records drawText strings, and checks that every day is
 * drawn once, in order, as its number, except the marked day. Finally it taps a cell and checks
 * that the listener saw the page's first selection and then the tapped day, which becomes the
 * calendar's selection.
 */
package com.haibin.calendarview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.tiku.databinding.LayoutDayExerciseCalendarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayExerciseCalendarTest {

    @Test
    public void monthViewDrawsTheMonthsDaysAndReportsATappedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutDayExerciseCalendarBinding binding = LayoutDayExerciseCalendarBinding.inflate(LayoutInflater.from(activity));
        activity.setContentView(binding.getRoot());
        CalendarView calendarView = binding.calendarView;
        calendarView.a(2026, 1, 1, 2026, 2, 28);
        Calendar makeUp = new Calendar();
        makeUp.f(2026);
        makeUp.c(2);
        makeUp.a(5);
        Calendar.Scheme scheme = new Calendar.Scheme();
        scheme.b(DayExerciseSchemeMonthView.SCHEME_TYPE_MAKEUP);
        makeUp.a(scheme);
        // The scheme map is keyed by the Calendar's toString, the same eight-digit text that the
        // listener records below.
        calendarView.setSchemeDate(Collections.singletonMap(makeUp.toString(), makeUp));
        final List<String> selected = new ArrayList<>();
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Records each selection as its text, adding the suffix only when the selection
                // came from a tap.
                selected.add(calendar + (isClick ? " tapped" : ""));
            }
        });
        calendarView.a(2026, 2, 1);
        // The height is unspecified so the view picks its own, and layout then uses that measured
        // height.
        calendarView.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendarView.layout(0, 0, 700, calendarView.getMeasuredHeight());

        // The first child is taken to be the pager. Its pages are scanned because it may hold
        // neighbouring months as well, and the page whose getMonth is 2 is kept.
        ViewGroup pager = (ViewGroup) calendarView.getChildAt(0);
        BaseMonthView february = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            BaseMonthView page = (BaseMonthView) pager.getChildAt(i);
            if (page.getMonth() == 2) {
                february = page;
            }
        }
        final List<String> texts = new ArrayList<>();
        // Overriding drawText captures every string in draw order with no pixel checks; the bitmap
        // only gives the canvas a size.
        february.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= 28; day++) {
            // The marked day is drawn as a one-character label in place of 5, so the expected list
            // differs from plain numbers only there.
            days.add(day == 5 ? "补" : String.valueOf(day));
        }
        assertEquals(days, texts);

        // 1 February 2026 is a Sunday, so the 10th is in the second row, third column.
        long t = SystemClock.uptimeMillis();
        // x 250 of 700 falls in the third of seven 100-pixel columns; y is one and a half times
        // the page's field p.
        february.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, february.p * 1.5f, 0));
        february.performClick();
        // The first entry has no tap suffix: it was reported when the view moved to February,
        // before any touch. No up event is sent; the click is fired directly with performClick
        // after the down.
        assertEquals(List.of("20260201", "20260210 tapped"), selected);
        assertEquals("20260210", calendarView.getSelectedCalendar().toString());
    }
}
