/*
 * Runs the mock exam screen against a MockWebServer whose dispatcher answers by request path and
 * records what the screen sent. The first test enters through a redirect link and walks the
 * screen's tabs; the second enters from the home screen and signs up for subjects. JApi is pointed
 * at the local server with a Retrofit client built for it and reset in tearDown. The dispatcher
 * runs on the server's threads, so the values it records sit in volatile fields, and the test
 * thread polls them while idling the main looper. waitForSubjects is shared by both tests to wait
 * for the subject rows to appear.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.AppRedirecter;

import java.util.Collections;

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
 * The mock exam link opens the exam of its exam_id from a server on this machine: its subjects,
 * one to sign up for and one to take, whose paper brief opens as a mock exam's. From the home, a
 * sign-up turns its subject into one to take, and a refusal shows its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class TenThousandSimExamActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Written on MockWebServer's dispatch threads and read by the test thread, hence volatile.
     */
    private volatile String examId;
    private volatile int myMockRequests;
    private volatile String pastPaperType;
    private volatile RecordedRequest signUp;

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void mockExamLinkShowsTheExamsSubjectsAndOpensAPaper() throws Exception {
        // Every path gets a one-entry list by default; getMyMockList gets an empty list and is
        // counted; any paper_type query is kept; get_mock_exams keeps exam_id and sends two
        // subjects, one with apply_status 1 and one with 0.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "[{\"categoryName\":\"会计\",\"mockRankingList\":[]}]";
                if (request.getRequestUrl().encodedPath().equals("/tiku/mock/getMyMockList")) {
                    myMockRequests++;
                    data = "[]";
                }
                if (request.getRequestUrl().queryParameter("paper_type") != null) {
                    pastPaperType = request.getRequestUrl().queryParameter("paper_type");
                }
                if (request.getRequestUrl().encodedPath().equals("/qbox_api/v1/act/get_mock_exams")) {
                    examId = request.getRequestUrl().queryParameter("exam_id");
                    data = "{\"id\":7,\"name\":\"2026万人模考\",\"goods_id\":33,\"mock_exams\":["
                            + "{\"id\":1,\"alias\":\"会计\",\"paper_id\":501,\"mock_exam_id\":7,\"apply_status\":1,\"mock_end_time\":4102444800000},"
                            + "{\"id\":2,\"alias\":\"审计\",\"paper_id\":502,\"mock_exam_id\":7,\"apply_status\":0,\"mock_end_time\":4102444800000}]}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // Every JApi call now reaches the dispatcher above through the server's root URL.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        Application app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        // One chosen subject is saved under category 5, the same value setSecondCategoryId stores.
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        // The link's exam_id=5 reaches get_mock_exams, as the assertion on examId shows.
        Intent intent = AppRedirecter.createRedirectIntent(app, "app://redirect/wanrenmokao?exam_id=5", null, null, null, null);
        TenThousandSimExamActivity activity = Robolectric.buildActivity(TenThousandSimExamActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        LinearLayout subjects = waitForSubjects(activity);

        assertEquals("5", examId);
        // Four pages; rb_4 later selects the one at index 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("2026万人模考", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        assertEquals(2, subjects.getChildCount());
        // Row 0 is the subject with apply_status 1, which shows 开始考试; row 1, with 0, shows 立即报名.
        TextView take = subjects.getChildAt(0).findViewById(R.id.tv_action);
        assertEquals("开始考试", take.getText().toString());
        assertEquals("立即报名", ((TextView) subjects.getChildAt(1).findViewById(R.id.tv_action)).getText().toString());

        // The paper id travels twice: as the string 501 and inside the MockExam passed whole.
        take.performClick();
        Intent brief = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaperBriefActivity.class.getName(), brief.getComponent().getClassName());
        assertEquals("501", brief.getStringExtra("intent_paper_id"));
        assertTrue(brief.getBooleanExtra("intent_isWanRenMockExam", false));
        assertEquals(501, ((TenThousandExamModel.MockExam) brief.getSerializableExtra("intent_mockExam")).paper_id);

        // The user's mock exams load when their tab shows; the ranking and past mock exams (paper type 4) follow.
        activity.findViewById(R.id.rb_2).performClick();
        // Polls up to five seconds until the tab's request has been seen; asserting exactly 1
        // shows the tab asked for it once.
        for (int i = 0; i < 250 && myMockRequests == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, myMockRequests);
        activity.findViewById(R.id.rb_4).performClick();
        // The past mock exams ask with paper_type; the loop waits until the first such request has
        // been recorded.
        for (int i = 0; i < 250 && pastPaperType == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
        // All four pages hold a fragment once they have been visited.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("4", pastPaperType);
    }

    @Test
    public void homesMockExamSignsUpForASubjectAndShowsARefusal() throws Exception {
        // Subject 1's sign-up is refused with code 40010 and its message; any other sign-up is
        // kept and accepted; every other path gets 404.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/qbox_api/v1/act/get_mock_exams")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":7,\"mock_exams\":["
                            + "{\"id\":1,\"category_id\":31,\"mock_exam_id\":7,\"second_category\":5,\"mock_end_time\":4102444800000},"
                            + "{\"id\":2,\"category_id\":32,\"mock_exam_id\":7,\"second_category\":5,\"mock_end_time\":4102444800000}]}}");
                }
                if (path.equals("/qbox_api/v1/act/update_mock_apply")) {
                    if ("1".equals(request.getRequestUrl().queryParameter("mock_category_id"))) {
                        return new MockResponse().setBody("{\"status\":{\"code\":40010,\"msg\":\"报名已截止\"}}");
                    }
                    signUp = request;
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":true}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        Application app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        // Started as the app's launcher intent, the way the system would open the home screen.
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop body is empty: each call removes one intent the home started on its own, so the
        // next call after the tap returns the mock exam screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened at its start
        }
        home.findViewById(R.id.home_item_wan_ren_test).performClick();
        TenThousandSimExamActivity activity = Robolectric.buildActivity(TenThousandSimExamActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout subjects = waitForSubjects(activity);

        // Subject 1 is the one the server refuses, so its message shows as a toast and its button
        // keeps 立即报名.
        subjects.getChildAt(0).findViewById(R.id.tv_action).performClick();
        // Polls up to five seconds for the refusal toast.
        for (int i = 0; i < 250 && !"报名已截止".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("报名已截止", ShadowToast.getTextOfLatestToast());
        assertEquals("立即报名", ((TextView) subjects.getChildAt(0).findViewById(R.id.tv_action)).getText().toString());

        // Subject 2, with category_id 32 and mock_exam_id 7, is accepted; the sign-up sends 32, 2
        // and 7, and the button turns to 开始考试.
        subjects.getChildAt(1).findViewById(R.id.tv_action).performClick();
        for (int i = 0; i < 250 && !"开始考试".equals(((TextView) subjects.getChildAt(1).findViewById(R.id.tv_action)).getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("开始考试", ((TextView) subjects.getChildAt(1).findViewById(R.id.tv_action)).getText().toString());
        assertEquals("32", signUp.getRequestUrl().queryParameter("category"));
        assertEquals("2", signUp.getRequestUrl().queryParameter("mock_category_id"));
        assertEquals("7", signUp.getRequestUrl().queryParameter("mock_id"));
    }

    /**
     * Polls up to 250 times at 20 ms for the subject rows and returns them, or null if they never
     * appear in about five seconds.
     */
    private static LinearLayout waitForSubjects(TenThousandSimExamActivity activity) throws InterruptedException {
        for (int i = 0; i < 250 && activity.findViewById(R.id.ll_mock_exams) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.findViewById(R.id.ll_mock_exams);
    }
}
