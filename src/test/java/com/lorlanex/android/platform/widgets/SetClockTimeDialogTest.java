/*
 * Checks that SetClockTimeDialog passes the time set on its wheels to the listener as an hour and
 * a minute when confirm is clicked, and that the dialog then closes.
 */
package com.lorlanex.android.platform.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetClockTimeDialogTest {

    @Test
    public void theChosenTimeGoesToTheListenerOnConfirmAndATimeOffTheWheelsIsIgnored() {
        SetClockTimeDialog dialog = new SetClockTimeDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // An array is used so that the lambda can write the values back out.
        final int[] chosen = new int[2];
        dialog.setTimeListener((hour, minute) -> {
            chosen[0] = hour;
            chosen[1] = minute;
        });
        dialog.show();

        dialog.setTime("21:35");
        // This call is expected to leave the wheels at 21:35, as the final assertion shows. The
        // test treats "7:07" as a value the wheels do not offer.
        dialog.setTime("7:07");
        // The view binding exposes the confirm view, so the test can click it directly.
        dialog.getBinding().tvSure.performClick();

        assertArrayEquals(new int[]{21, 35}, chosen);
        assertFalse(dialog.isShowing());
    }
}
