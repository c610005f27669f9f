/*
 * Starts the home screen the way the launcher would, against a local API server, and clears every
 * screen start that the start-up produced. It then taps the 万人模考 item and checks that the next
 * screen started is the exam chooser.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's 万人模考 before any exam is chosen opens the exam chooser. */
@RunWith(RobolectricTestRunner.class)
public class HomeMockExamEntryTest {

    /**
     * The rule runs a local API server, so the home's start-up requests get answers from it.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void theMockExamEntryWithNoExamChosenOpensTheExamChooser() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's own launch intent starts the home as an app start. It therefore goes
        // through the same start-up path a real launch would take.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class, launch).setup().get();
        // Idling the main looper runs all work that start-up posted, so every screen it starts is
        // already queued before the queue is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call pops one queued start until none is left. Without this drain, the assertion
        // below could read a start-up screen instead of the one opened by the click.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start's own chooser and what else the home opened
        }

        home.findViewById(R.id.home_item_wan_ren_test).performClick();

        // A start-up screen left in the queue would be read here, which is why the queue must be
        // empty before the click.
        assertEquals(SelectJustExamActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
