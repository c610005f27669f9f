/*
 * Runs 万人模考 sign-up through the Retrofit API pointed at a local server, whose dispatcher answers
 * the sign-up path from a queue and counts each try. signUp() installs that dispatcher and API,
 * opens the exam from its app link, waits for the subject rows and taps 立即报名. Each test queues its
 * sign-up answers first. It then waits, by polling or MockExamServer.waitUntil, for the button
 * text or the latest toast. Each queued answer is used at most once, and tries shows how many
 * sign-up requests reached the server.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;
import com.lorlanex.android.tiku.utils.AppRedirecter;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 万人模考's sign-up against a server answering errors: an HTTP error is tried again (the DNS
 * interceptor's retry), an answer the loader can't read fails on the main thread instead of
 * crashing it, and a refusal the callback showed no message for says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamSignUpServerErrorsTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Filled on the test thread and polled on the server's thread, so it is a concurrent queue;
     * each sign-up request takes the next answer in order.
     */
    private final Queue<MockResponse> signUps = new ConcurrentLinkedQueue<>();
    /**
     * Counts sign-up requests as they arrive on the server's thread.
     */
    private final AtomicInteger tries = new AtomicInteger();

    @After
    public void tearDown() {
        // Passes null for mJApi so the API built for this test does not outlive it.
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void anHttpErrorIsTriedAgainAndTheSignUpGoesThrough() throws Exception {
        // The 500 is answered first and the success second. tries ending at 2 shows that the error
        // led to exactly one more request.
        signUps.add(new MockResponse().setResponseCode(500).setBody("Internal Server Error"));
        signUps.add(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":true}"));
        LinearLayout subjects = signUp();

        // Up to 250 rounds of 20 ms, about five seconds. The row's view is looked up again each
        // round instead of being kept.
        for (int i = 0; i < 250 && !"开始考试".equals(action(subjects).getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("开始考试", action(subjects).getText().toString());
        assertEquals(2, tries.get());
    }

    @Test
    public void aSignUpAnsweredWithoutDataFailsAndStaysOpen() throws Exception {
        // Code 0 with null data: the screen must show the common unknown error, and the button
        // keeps 立即报名.
        signUps.add(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":null}"));
        LinearLayout subjects = signUp();

        String failed = RuntimeEnvironment.getApplication().getString(R.string.common_unknown_error);
        for (int i = 0; i < 250 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals("立即报名", action(subjects).getText().toString());
    }

    /** A refusal without a message, after one with its own (报名已截止), still tells the user. */
    @Test
    public void aRefusalWithoutAMessageAfterOneWithAMessageShowsUnknownError() throws Exception {
        // The first answer is a refusal code with its own msg, which the toast shows. The second
        // is code 0 with false data and no msg, which must still end in the unknown error toast.
        signUps.add(new MockResponse().setBody("{\"status\":{\"code\":40010,\"msg\":\"报名已截止\"}}"));
        signUps.add(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":false}"));
        LinearLayout subjects = signUp();
        MockExamServer.waitUntil(() -> "报名已截止".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("报名已截止", ShadowToast.getTextOfLatestToast());

        // Tapping again sends the second sign-up, which takes the next queued answer.
        action(subjects).performClick();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.common_unknown_error);
        MockExamServer.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Two tries, one per tap: neither answer here led to another request.
        assertEquals(2, tries.get());
    }

    /** The subject's action (a sign-up shows the subjects again). */
    private static TextView action(LinearLayout subjects) {
        return subjects.getChildAt(0).findViewById(R.id.tv_action);
    }

    /** The mock exam link's exam, one subject open for sign-up, whose 立即报名 is tapped. */
    private LinearLayout signUp() throws Exception {
        // Sign-up requests get the queued answers. get_mock_exams returns exam 7 with one subject,
        // 审计, with apply_status 0, shown with 立即报名. Every other path gets an empty array.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/qbox_api/v1/act/update_mock_apply")) {
                    tries.incrementAndGet();
                    return signUps.poll();
                }
                String data = path.equals("/qbox_api/v1/act/get_mock_exams") ? "{\"id\":7,\"mock_exams\":["
                        + "{\"id\":2,\"alias\":\"审计\",\"category_id\":32,\"mock_exam_id\":7,\"apply_status\":0,\"mock_end_time\":4102444800000}]}"
                        : "[]";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // The JApi comes from ApiFactory and is pointed at the server's root, so the retry
        // behaviour under test is the one ApiFactory builds.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        Application app = RuntimeEnvironment.getApplication();
        // The redirect helper turns the app link, with exam_id 5, into the intent the exam screen
        // is built from.
        Intent intent = AppRedirecter.createRedirectIntent(app, "app://redirect/wanrenmokao?exam_id=5", null, null, null, null);
        TenThousandSimExamActivity activity = Robolectric.buildActivity(TenThousandSimExamActivity.class, intent).setup().get();
        // The subject container is null until the exam answer has been shown, so the loop waits
        // for it, about five seconds at most.
        for (int i = 0; i < 250 && activity.findViewById(R.id.ll_mock_exams) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout subjects = activity.findViewById(R.id.ll_mock_exams);
        assertEquals("立即报名", action(subjects).getText().toString());
        action(subjects).performClick();
        return subjects;
    }
}
