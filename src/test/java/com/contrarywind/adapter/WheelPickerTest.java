/*
 * Lays out a non-cyclic WheelView of four cities at 400 by 600 pixels and drags it up by two item
 * heights. It checks that the wheel settles on index 2 and reports that item to the listener, and
 * that the adapter gives an empty string for an index outside its list.
 */
package com.contrarywind.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    @Test
    public void draggingTheWheelUpSelectsALaterItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MyArrayWheelAdapter<String> adapter = new MyArrayWheelAdapter<>(Arrays.asList("Beijing", "Shanghai", "Guangzhou", "Shenzhen"));
        WheelView wheel = new WheelView(activity);
        wheel.setCyclic(false);
        wheel.setAdapter(adapter);
        // A one-element array, so the lambda can store the result even though captured locals must
        // be effectively final.
        final String[] selected = {null};
        wheel.setOnItemSelectedListener(index -> selected[0] = (String) adapter.getItem(index));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 600);

        // The item height is taken as the picker text size times 1.6. A drag of twice that moves
        // the selection from index 0 (Beijing) to index 2 (Guangzhou); if the wheel spaces its
        // items differently, the drag lands on another item.
        float itemHeight = activity.getResources().getDimension(com.contrarywind.wheelview.R$dimen.pickerview_textsize) * 1.6f;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and the same x. The up lands where the move
        // ended, so the wheel settles from an offset of two items.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 300 - 2 * itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 300 - 2 * itemHeight, 0));

        assertEquals(2, wheel.getCurrentItem());
        assertEquals("Guangzhou", selected[0]);
        // Index 9 is past the four items and gives an empty string, not an exception.
        assertEquals("", adapter.getItem(9));
    }
}
