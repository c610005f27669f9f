/*
 * Runs the entrance assessment against a local mock web server. The dispatcher records the
 * getPaper query and serves paper 77 with one question. It then records the submitPaper form body
 * and answers 9 as the user answer id. A counter can make the next submits fail with status 1.
 * openPaper launches the screen for category 5 and box 66 and waits for the paper. The tests
 * answer B, submit, and wait for the report activity to be started. mJApi points at the local
 * server before each test and is cleared after it.
 */
package com.lorlanex.android.tiku.ui.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.net.URLDecoder;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The entrance assessment: the category's paper comes from the server, and the chosen answers are handed in. */
@RunWith(RobolectricTestRunner.class)
public class EntranceAssessmentPaperActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The dispatch thread writes these fields and the test thread reads them, so they are
     * volatile.
     */
    private volatile String paperQuery;
    private volatile String submitted;
    /**
     * How many of the next submits answer with failure status 1; each failing submit takes one
     * away.
     */
    private volatile int failingSubmits;

    @Before
    public void setUp() {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each path gets its own data, and any other path answers status 0 with data 0.
                String path = request.getRequestUrl().encodedPath();
                String data = "0";
                if (path.equals("/tiku/enterSchoolTest/getPaper")) {
                    // The raw query, so the test can check categoryId=5.
                    paperQuery = request.getRequestUrl().query();
                    // Paper 77 holds question 101, with one topic 11 and options A and B; clicking
                    // option index 1 below picks B.
                    data = "{\"paperId\":77,\"questionList\":[{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":"
                            + "[{\"id\":11,\"qtype\":0,\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"}]}]}]}";
                } else if (path.equals("/tiku/enterSchoolTest/submitPaper")) {
                    // The form body is still URL-encoded here and is decoded in the test.
                    submitted = request.getBody().readUtf8();
                    data = "9";
                    // The body is recorded even when this submit is made to fail, so the retry
                    // test can tell the request arrived.
                    if (failingSubmits > 0) {
                        failingSubmits--;
                        return new MockResponse().setBody("{\"status\":{\"code\":1,\"msg\":\"busy\"},\"data\":null}");
                    }
                }
                // Successful answers use the same envelope: status code 0 and the path's data.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // Runs before each test, so the screen built later in openPaper reaches this server.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
    }

    @After
    public void tearDown() {
        // Null lets ApiFactory build its own JApi again for later tests.
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void showsTheAssessmentPaperAndSubmitsTheAnswers() throws Exception {
        EntranceAssessmentPaperActivity activity = openPaper();

        // The query is the failure message, so a mismatch shows what was sent.
        assertTrue(paperQuery, paperQuery.contains("categoryId=5"));
        assertEquals("入学评测", ((TextView) activity.findViewById(R.id.exercise_header_title)).getText().toString());
        assertEquals(1, activity.getViewPager().getAdapter().getCount());
        assertEquals("一加一等于几？", ((TextView) activity.getViewPager().getChildAt(0)
                .findViewById(R.id.answer_panel_content)).getText().toString().trim());
        ((LinearLayout) activity.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
        // Option B of the only question was chosen just above.
        activity.findViewById(R.id.exercise_header_submit).performClick();
        Intent report = waitForReport(activity);

        // Decoded first, so the checks can use the plain JSON text.
        String form = URLDecoder.decode(submitted, "UTF-8");
        assertTrue(form, form.contains("categoryId=5") && form.contains("boxId=66") && form.contains("paperId=77"));
        // The answer list carries the question and topic ids from the paper and the chosen
        // option's seq, "B".
        assertTrue(form, form.contains("jsonAnswerList=[{\"question_id\":101,\"topic_id\":11,\"answer\":[\"B\"]}]"));
        assertEquals(EntranceAssessmentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("9", report.getStringExtra("extra_user_answer_id"));
        // The paper screen finishes itself once the report is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSubmitCanBeSentAgain() throws Exception {
        // The first submit fails and the second succeeds.
        failingSubmits = 1;
        EntranceAssessmentPaperActivity activity = openPaper();
        ((LinearLayout) activity.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
        View submit = activity.findViewById(R.id.exercise_header_submit);
        submit.performClick();
        // Waits at most 250 × 20 ms, about 5 s, until the failed submit has reached the server and
        // the button is enabled again.
        for (int i = 0; i < 250 && (submitted == null || !submit.isEnabled()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(submit.isEnabled());
        // The failure is reported by a toast, and the button stays usable.
        assertEquals("提交失败，请重试", ShadowToast.getTextOfLatestToast());
        // failingSubmits is now 0, so this submit succeeds.
        submit.performClick();
        Intent report = waitForReport(activity);
        assertEquals(EntranceAssessmentReportActivity.class.getName(), report.getComponent().getClassName());
    }

    /** The assessment launched for category 5 and box 66, the main looper run until its paper shows. */
    private static EntranceAssessmentPaperActivity openPaper() throws InterruptedException {
        // launch needs a host activity; the intent it starts is then used to build the real
        // screen, so the category and box extras arrive as launch set them.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EntranceAssessmentPaperActivity.launch(host, 5, 66L, false);
        EntranceAssessmentPaperActivity activity = Robolectric.buildActivity(EntranceAssessmentPaperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The paper loads off the main thread; the pager gets its first child once the question is
        // shown, or the loop gives up after about 5 s.
        for (int i = 0; i < 250 && activity.getViewPager().getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The main looper run until the activity starts another: that one's intent, or null if none came. */
    private static Intent waitForReport(EntranceAssessmentPaperActivity activity) throws InterruptedException {
        Intent report = null;
        // getNextStartedActivity removes the intent it returns, so the loop assigns it in its
        // condition and stops on the first one.
        for (int i = 0; i < 250 && (report = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return report;
    }
}
