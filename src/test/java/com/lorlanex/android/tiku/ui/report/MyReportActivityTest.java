package com.lorlanex.android.tiku.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my report" screen shows the question bank's report tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyReportActivityTest {

    @Test
    public void showsTheReportTabs() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MyReportActivity.start(mine);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        FragmentActivity report = Robolectric.buildActivity(MyReportActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QuestionAllReportFragment);
    }
}
