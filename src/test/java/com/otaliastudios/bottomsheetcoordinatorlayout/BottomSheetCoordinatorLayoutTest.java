/*
 * Checks that a state set on the sheet before its first measure is kept and handed to its behavior
 * once the parent lays it out. Before layout getState gives -1. After layout the behavior is the
 * sheet's own type, it holds the hidden state, and dragging is on.
 */
package com.otaliastudios.bottomsheetcoordinatorlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetCoordinatorLayoutTest {

    @Test
    public void stateSetBeforeTheFirstMeasureReachesTheSheetBehavior() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        BottomSheetCoordinatorLayout sheet = new BottomSheetCoordinatorLayout(activity);
        parent.addView(sheet, new CoordinatorLayout.LayoutParams(-1, 600));
        // The hidden state only applies to a hideable sheet, so this call comes first.
        sheet.setHideable(true);
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // -1 here shows that no behavior state exists yet and the hidden state is only pending.
        assertEquals(-1, sheet.getState());

        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);

        assertTrue(sheet.getBehavior() instanceof BottomSheetCoordinatorBehavior);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertTrue(sheet.isSheetDraggable());
    }
}
