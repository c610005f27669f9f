/*
 * Sends app links through AppRedirecter.redirect from the application context, with every other
 * argument null, and reads each started intent from the application's shadow. The return value
 * tells whether a link was handled. It is true for live/category, redirect/mokao and
 * redirect/wanrenmokao with exam_id. It is false for an unknown redirect path and for wanrenmokao
 * without exam_id, where no activity is started either. The category id arrives as an int extra,
 * while the mock exam id arrives as the string "42".
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HistoryTestExamActivity;
import com.lorlanex.android.tiku.ui.live.CategoryLiveListActivity;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App links open their screens: one that a redirect handler knows, with the link's id, and the
 * redirect host's own paths, whose screen shows the title the link gives it, or gets the link's
 * mock exam id. An unknown path is
 * left unhandled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRedirecterTest {

    @Test
    public void linksOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(AppRedirecter.redirect(app, "app://live/category?id=7", null, null, null, null));
        // Each getNextStartedActivity takes the oldest recorded start, so the reads stay in step
        // with the redirects above them.
        Intent lives = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryLiveListActivity.class.getName(), lives.getComponent().getClassName());
        assertEquals(7, lives.getIntExtra("id", 0));

        assertTrue(AppRedirecter.redirect(app, "app://redirect/mokao", null, null, null, null));
        Intent papers = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryTestExamActivity.class.getName(), papers.getComponent().getClassName());
        // Building the screen from the started intent checks that what the redirect put into it
        // makes the screen show the history_test_exam_paper title.
        Activity screen = Robolectric.buildActivity(HistoryTestExamActivity.class, papers).setup().get();
        TextView title = screen.findViewById(R.id.tv_middle_title);
        assertEquals(app.getString(R.string.history_test_exam_paper), title.getText().toString());

        assertTrue(AppRedirecter.redirect(app, "app://redirect/wanrenmokao?exam_id=42", null, null, null, null));
        Intent mock = shadowOf(app).getNextStartedActivity();
        assertEquals(MockExamActivity.class.getName(), mock.getComponent().getClassName());
        // The exam_id query value 42 is passed on as a string under mock_activity_id.
        assertEquals("42", mock.getStringExtra("mock_activity_id"));

        // An unknown path under the redirect host returns false; this test does not check whether
        // anything was started for it.
        assertFalse(AppRedirecter.redirect(app, "app://redirect/nowhere", null, null, null, null));
    }

    @Test
    public void aMockExamLinkWithoutItsIdIsLeftUnhandled() {
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(AppRedirecter.redirect(app, "app://redirect/wanrenmokao", null, null, null, null));
        // This test starts from a fresh application, so a null here means the link without exam_id
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
