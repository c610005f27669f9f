/*
 * Checks that clicking a speed in BaseVideoPlaySpeedView selects that item alone and reports its
 * rate and label to the listener.
 */
package com.lorlanex.android.playercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoPlaySpeedViewTest {

    @Test
    public void clickingASpeedSelectsItAndReportsItsRate() {
        BaseVideoPlaySpeedView view = new BaseVideoPlaySpeedView(RuntimeEnvironment.getApplication());
        final List<Object> picked = new ArrayList<>();
        view.setOnCourseVideoSpeedItemClickListener((speed, label) -> {
            picked.add(speed);
            picked.add(label);
        });
        // Preselecting an item gives the click a previous selection to clear. The test takes the
        // _2 view to be that item.
        view.setCurrentSelectedView(1);
        TextView normal = view.findViewById(R.id.course_horizontal_play_speed_2);
        TextView fast = view.findViewById(R.id.course_horizontal_play_speed_5);

        fast.performClick();

        assertEquals("1.5X", fast.getText().toString());
        // The rate arrives boxed, so it is cast back to a float. A zero tolerance works because
        // 1.5 is exact in binary floating point.
        assertEquals(1.5f, (float) picked.get(0), 0f);
        assertEquals("1.5X", picked.get(1));
        assertTrue(fast.isSelected());
        // Selection moved to the clicked item, so the earlier one is no longer selected.
        assertFalse(normal.isSelected());
    }
}
