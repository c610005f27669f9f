/*
 * Drives the paper answering screen against a local mock server that plays both the paper and the
 * question-box APIs. Each test starts the screen through PaperActivity.start or
 * ActUtils.toPaperAct, waits for the pager to fill, picks option B and submits, then checks what
 * was posted and which report opens. The dispatcher runs on the server's thread, so the submitted
 * form and the requested box id are kept in volatile fields that the test reads on its own thread.
 * A flag makes the submit endpoint refuse, to check that the screen stays open and usable. Another
 * test recreates the screen to check that the fault button survives a rebuild. Retrofit APIs
 * pointed at the server are installed before each test and cleared after.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.storage.MockExamCache;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;
import com.lorlanex.android.tiku.ui.report.PaperReportActivityV2;
import com.lorlanex.android.tiku.utils.ActUtils;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A paper of the paper lists: its questions come from the server, and the chosen answers are
 * handed in and open the paper report; a mock exam's paper opens its exercise report and is kept
 * as handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Raw body of the last submit request, read by the test after the report opens.
     */
    private volatile String submitted;
    /**
     * The boxId query of the last paper request; the mock exam test checks it.
     */
    private volatile String paperBox;
    /**
     * When true, the submit endpoint still records the form but answers with a non-zero status
     * code.
     */
    private volatile boolean refuseSubmit;

    @Before
    public void setUp() {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Default data for paths with no case of their own, submitPaper included: a bare 0
                // inside the success envelope.
                String data = "0";
                if (path.equals("/tiku/paper/getPaper")) {
                    // Title and group are fixed, but the paper id echoes the request's paperId, so
                    // the screen gets back the id it asked for.
                    paperBox = request.getRequestUrl().queryParameter("boxId");
                    data = "{\"paper_info\":{\"id\":\"" + request.getRequestUrl().queryParameter("paperId") + "\",\"title\":\"2023年真题\"},"
                            + "\"question_list\":{\"group_list\":[{\"group_name\":\"单选题\",\"question_id_list\":[101]}]}}";
                } else if (path.equals("/qbox_api/v1/question/get_question_list")) {
                    // Question 101 has one topic, id 11, with options A and B; picking the second
                    // option sends answer B for topic 11.
                    data = "[{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
                            + "\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"}]}]}]";
                } else if (path.equals("/tiku/paper/submitPaper")) {
                    // Read before the refuse check, so the form is kept even when the submit is
                    // refused.
                    submitted = request.getBody().readUtf8();
                    if (refuseSubmit) {
                        return new MockResponse().setBody("{\"status\":{\"code\":40001,\"msg\":\"试卷已截止\"},\"data\":0}");
                    }
                } else if (path.equals("/qbox_api/v1/record/get_paper_user_answer_brief")) {
                    // A brief answer record with id 9 for paper 88; the report intents must carry
                    // 9 as the user answer id.
                    data = "{\"paperUserAnswerBrief\":{\"id\":9,\"paper_id\":88}}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // Both Retrofit APIs point at the mock server's root, so every call from the screen
        // reaches the dispatcher above.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), ITikuApi.class));
    }

    @After
    public void tearDown() {
        // Cleared after each test so the shared fields do not keep this test's server.
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void showsThePapersQuestionsAndSubmitsTheAnswers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host only records the start intent; the test then builds PaperActivity from that
        // intent itself, adding boxId 11.
        PaperActivity.start(host, 88L, 2, 0, false, true);
        PaperActivity activity = Robolectric.buildActivity(PaperActivity.class,
                shadowOf(host).getNextStartedActivity().putExtra("boxId", "11")).setup().get();
        // Up to 250 passes of 20 ms, about five seconds, until the pager has its first page.
        for (int i = 0; i < 250 && activity.getViewPager().getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("2023年真题", ((TextView) activity.findViewById(R.id.exercise_header_title)).getText().toString());
        assertEquals(1, activity.getViewPager().getAdapter().getCount());
        LinearLayout page = (LinearLayout) activity.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options);
        assertEquals("一加一等于几？", ((TextView) activity.getViewPager().getChildAt(0)
                .findViewById(R.id.answer_panel_content)).getText().toString().trim());
        // Child 1 of the options panel is the second option, B, which the submitted answer list
        // must carry.
        page.getChildAt(1).performClick();
        activity.findViewById(R.id.exercise_header_submit).performClick();
        Intent report = null;
        // Submitting ends by starting the report; each pass idles the main looper and takes the
        // next started intent until one appears.
        for (int i = 0; i < 250 && (report = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The body is form-encoded, so it is decoded before the answer JSON is compared as plain
        // text.
        String form = URLDecoder.decode(submitted, "UTF-8");
        assertTrue(form, form.contains("paperId=88"));
        // One answer for question 101, topic 11, with the chosen option B.
        assertTrue(form, form.contains("jsonAnswerList=[{\"question_id\":101,\"topic_id\":11,\"answer\":[\"B\"]}]"));
        assertEquals(PaperReportActivityV2.class.getName(), report.getComponent().getClassName());
        assertEquals("88", report.getStringExtra("extra_paper_id"));
        // The 9 comes from the brief answer record the dispatcher returns.
        assertEquals("9", report.getStringExtra("extra_user_answer_id"));
        // The screen finishes itself once the report is opened.
        assertTrue(activity.isFinishing());
    }

    /** A submit that the server refuses is not handed in: no report opens, 提交失败 shows and submit can be pressed again. */
    @Test
    public void aRefusedSubmitOpensNoReportAndCanBeSentAgain() throws Exception {
        // Set before the screen starts, so the first submit is refused.
        refuseSubmit = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaperActivity.start(host, 88L, 2, 0, false, true);
        PaperActivity activity = Robolectric.buildActivity(PaperActivity.class,
                shadowOf(host).getNextStartedActivity().putExtra("boxId", "11")).setup().get();
        // MockExamServer.waitUntil polls the condition in place of the hand-written loops used in
        // the other tests.
        MockExamServer.waitUntil(() -> activity.getViewPager().getChildCount() > 0);
        ((LinearLayout) activity.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
        activity.findViewById(R.id.exercise_header_submit).performClick();
        // Waits for either outcome, a toast or a started screen, so the asserts below can tell
        // which one came.
        MockExamServer.waitUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // Submit stays enabled after the refusal, so the answers can be sent again.
        assertTrue(activity.findViewById(R.id.exercise_header_submit).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** 纠错 under a topic reports its question from the paper, also on a page the rebuilt screen restores. */
    @Test
    public void aTopicsFaultButtonReportsItsQuestionFromThePaper() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaperActivity.start(host, 88L, 2, 0, false, true);
        ActivityController<PaperActivity> controller = Robolectric.buildActivity(PaperActivity.class,
                shadowOf(host).getNextStartedActivity().putExtra("boxId", "11")).setup();
        // Two rounds: the first on the screen as built, the second on the screen recreate()
        // rebuilt, which must again show its page and fault button.
        for (int round = 0; round < 2; round++) {
            // controller.get() is read again each round because recreate() replaces the activity
            // instance.
            PaperActivity activity = controller.get();
            MockExamServer.waitUntil(() -> activity.getViewPager().getChildCount() > 0);
            // Clicking 纠错 starts the fault report at once, so the intent is read below without
            // waiting.
            activity.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_rectify).performClick();

            Intent report = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommitQBugActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("101", report.getStringExtra("questionId"));
            assertEquals("5", report.getStringExtra("source"));
            // sourceId is the paper id 88 the screen was started with.
            assertEquals("88", report.getStringExtra("sourceId"));
            // Rebuilds the activity for the second round; the screen rebuilt after the last round
            // is not checked.
            controller.recreate();
        }
    }

    @Test
    public void aMockExamsPaperIsKeptHandedInAndOpensItsExerciseReport() throws Exception {
        // Only paper_id and alias are set; the alias must come back in the report intent.
        TenThousandExamModel.MockExam mockExam = new TenThousandExamModel.MockExam();
        mockExam.paper_id = 88;
        mockExam.alias = "会计";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the screen through ActUtils.toPaperAct with the mock exam; the string 10901 is
        // passed along and must arrive as the boxId of the paper request.
        ActUtils.toPaperAct(host, false, 88L, 4, -1, 6, false, "10901", mockExam);
        PaperActivity activity = Robolectric.buildActivity(PaperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 250 && activity.getViewPager().getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Before submitting, the mock exam must not be recorded as handed in; a null cache also
        // counts as not handed in.
        assertFalse(PrefStore.getInstance().getMockExam(activity) != null && PrefStore.getInstance().getMockExam(activity).isSubmitted(mockExam));

        ((LinearLayout) activity.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
        activity.findViewById(R.id.exercise_header_submit).performClick();
        Intent report = null;
        for (int i = 0; i < 250 && (report = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The box id given to toPaperAct reached the paper request.
        assertEquals("10901", paperBox);
        assertEquals(ExerciseReportActivity.class.getName(), report.getComponent().getClassName());
        // userAnsId 9 is the id of the brief answer record.
        assertEquals("9", report.getStringExtra("userAnsId"));
        assertEquals("会计", ((TenThousandExamModel.MockExam) report.getSerializableExtra("mockExam")).alias);
        // After submitting, the cache holds the exam as handed in with its user answer id 9.
        MockExamCache cache = PrefStore.getInstance().getMockExam(activity);
        assertTrue(cache.isSubmitted(mockExam));
        assertEquals("9", cache.getUserAnswerId(mockExam));
    }
}
