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
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.AppRedirecter;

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

/**
 * The mock exam link opens the exam of its exam_id from a server on this machine: its subjects,
 * one to sign up for and one to take, whose paper brief opens as a mock exam's.
 */
@RunWith(RobolectricTestRunner.class)
public class TenThousandSimExamActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private volatile String examId;
    private volatile int myMockRequests;

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void mockExamLinkShowsTheExamsSubjectsAndOpensAPaper() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "[{\"categoryName\":\"会计\",\"mockRankingList\":[]}]";
                if (request.getRequestUrl().encodedPath().equals("/tiku/mock/getMyMockList")) {
                    myMockRequests++;
                    data = "[]";
                }
                if (request.getRequestUrl().encodedPath().equals("/qbox_api/v1/mock/exam")) {
                    examId = request.getRequestUrl().queryParameter("exam_id");
                    data = "{\"id\":7,\"name\":\"2026万人模考\",\"goods_id\":33,\"mock_exams\":["
                            + "{\"id\":1,\"alias\":\"会计\",\"paper_id\":501,\"mock_exam_id\":7,\"apply_status\":1,\"mock_end_time\":4102444800000},"
                            + "{\"id\":2,\"alias\":\"审计\",\"paper_id\":502,\"mock_exam_id\":7,\"apply_status\":0,\"mock_end_time\":4102444800000}]}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = AppRedirecter.createRedirectIntent(app, "app://redirect/wanrenmokao?exam_id=5", null, null, null, null);
        TenThousandSimExamActivity activity = Robolectric.buildActivity(TenThousandSimExamActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < 250 && activity.findViewById(R.id.ll_mock_exams) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("5", examId);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("2026万人模考", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        LinearLayout subjects = activity.findViewById(R.id.ll_mock_exams);
        assertEquals(2, subjects.getChildCount());
        TextView take = subjects.getChildAt(0).findViewById(R.id.tv_action);
        assertEquals("开始考试", take.getText().toString());
        assertEquals("立即报名", ((TextView) subjects.getChildAt(1).findViewById(R.id.tv_action)).getText().toString());

        take.performClick();
        Intent brief = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaperBriefActivity.class.getName(), brief.getComponent().getClassName());
        assertEquals("501", brief.getStringExtra("intent_paper_id"));
        assertTrue(brief.getBooleanExtra("intent_isWanRenMockExam", false));
        assertEquals(501, ((TenThousandExamModel.MockExam) brief.getSerializableExtra("intent_mockExam")).paper_id);

        // The user's mock exams load when their tab shows; the ranking and past papers tabs follow.
        activity.findViewById(R.id.rb_2).performClick();
        for (int i = 0; i < 250 && myMockRequests == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, myMockRequests);
        activity.findViewById(R.id.rb_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }
}
