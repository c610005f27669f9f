package com.lorlanex.android.tiku.activity;

import android.app.Application;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mock exam screen opens on its first tab, for the exam it is started with, and its tabs turn
 * the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TenThousandSimExamActivityTest {

    @Test
    public void showsTheExamAndTurnsPagesByTab() {
        Application app = RuntimeEnvironment.getApplication();
        TenThousandSimExamActivity activity = Robolectric.buildActivity(TenThousandSimExamActivity.class,
                TenThousandSimExamActivity.createIntent(app, 42L)).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        TextView firstPage = (TextView) pager.getChildAt(0);
        assertTrue(firstPage.getText().toString().endsWith("42"));

        activity.findViewById(R.id.rb_3).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
