/*
 * Opens the scanned-question solution screen through ActUtils.toQRSolutionAct and answers its one
 * question request from a reply queued on the local server. It checks the request's question id,
 * and the content and analysis on the single page. It also checks that the page's fault button
 * opens the bug report for question 101. The host activity only records the start intent; the test
 * builds the screen from that intent.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.ActUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scanned question's solution, opened by ActUtils.toQRSolutionAct, from a server on this machine; its fault button reports it. */
@RunWith(RobolectricTestRunner.class)
public class QRSolutionActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void showsTheScannedQuestionWithItsSolution() throws Exception {
        // One question, 101, with one topic whose analysis text the page must show.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[{\"id\":101,\"qtype\":0,"
                + "\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
                + "\"answer_option\":\"B\",\"analysis_text\":\"一加一等于二\",\"option_list\":[]}]}]}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 101 is the question id that must appear as question_id in the request.
        ActUtils.toQRSolutionAct(from, 101, false);
        QRSolutionActivity activity = Robolectric.buildActivity(QRSolutionActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_solution);
        // Up to 200 passes of 20 ms, about four seconds, running main-looper work until the pager
        // has a page.
        for (int i = 0; i < 200 && pager.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Called after the wait, when the pager already shows the reply, so the request has been
        // recorded.
        RecordedRequest request = api.server.takeRequest();
        assertEquals("101", request.getRequestUrl().queryParameter("question_id"));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("一加一等于几？", ((TextView) pager.getChildAt(0).findViewById(R.id.solution_content)).getText().toString().trim());
        // Checked with contains rather than equals, because the analysis view may hold more text
        // around the analysis.
        assertEquals(true, ((TextView) pager.getChildAt(0).findViewById(R.id.solution_analysis)).getText().toString().contains("一加一等于二"));

        // The page's fault button opens the fault report on its question.
        pager.getChildAt(0).findViewById(R.id.solution_rectify).performClick();
        android.content.Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitQBugActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("101", report.getStringExtra("questionId"));
    }
}
