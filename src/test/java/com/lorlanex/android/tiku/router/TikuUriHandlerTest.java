/*
 * Opens the exam chooser route from a plain activity and checks the intent built by the app's own
 * handler.
 */
package com.lorlanex.android.tiku.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exam chooser's route, which the user info screen opens, reaches the app's own handler. */
@RunWith(RobolectricTestRunner.class)
public class TikuUriHandlerTest {

    @Test
    public void theSelectIntentExamRouteOpensTheExamChooser() {
        // A bare Activity is enough as the starting context; setup brings it to the resumed state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openSelectIntentExam(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectJustExamActivity.class.getName(), started.getComponent().getClassName());
        // Each default is the opposite of the expected value, so each assert passes only if the
        // extra was really set: forceChooseExam false and changeIntentExam true.
        assertFalse(started.getBooleanExtra("forceChooseExam", true));
        assertEquals(true, started.getBooleanExtra("changeIntentExam", false));
    }
}
