/*
 * Checks that a progress dialog cancelled on one activity does not stop TipUtils from showing a
 * new one on the next. focused() builds each activity with an EditText that holds the current
 * focus.
 */
package com.zaltenex.ghost.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipUtilsTest {

    /** One page's progress is cancelled with back; the next page then shows its own. */
    @Test
    public void aCancelledProgressIsNotShownAgainOnTheNextPage() {
        Activity first = focused();
        TipUtils.showProgress(first, "加载中", true);
        // Cancelling the latest dialog does what a back press does.
        ShadowDialog.getLatestDialog().cancel();

        Activity second = focused();
        TipUtils.showProgress(second, "加载中", true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The dialog's context wraps the second activity, so this is a new dialog for the second
        // page, not the first one shown again.
        assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
        // Closes the progress shown at the end of the test.
        TipUtils.dismissProgress();
    }

    private static Activity focused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        activity.setContentView(input);
        shadowOf(activity).setCurrentFocus(input);
        return activity;
    }
}
