/*
 * Checks the report-error screen from launch to close. One accepted reply is queued on the local
 * server, and a plain activity starts the screen through ActUtils. The test then types the text,
 * clicks submit and polls until the screen finishes. The recorded request and the latest toast
 * show what was sent and how success was reported.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** 纠错's 提交: the server's status of the whole answer decides, whatever its data. */
@RunWith(RobolectricTestRunner.class)
public class CommitQBugActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void anAcceptedReportIsSentAndTheScreenCloses() throws Exception {
        // Status code 0 is the accepted case; the data field is a plain true.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":true}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActUtils.toCommitQBugAct(from, 101, 2, 55, false);
        CommitQBugActivity activity = Robolectric.buildActivity(CommitQBugActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.et_content)).setText("答案应为B");
        activity.findViewById(R.id.btn_submit).performClick();
        // The request runs off the main thread and its result reaches the screen only when the
        // main looper is idled. The test polls up to 250 times at 20 ms, about five seconds, and
        // stops early once the screen finishes.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // takeRequest waits for and returns the first request the server received.
        RecordedRequest request = api.server.takeRequest();
        // 101 is the first argument given to toCommitQBugAct, so the question id travels from the
        // launch intent into the query string.
        assertEquals("101", request.getRequestUrl().queryParameter("question_id"));
        assertEquals("答案应为B", request.getRequestUrl().queryParameter("error_detail"));
        assertEquals(activity.getString(R.string.redirect_feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
