/*
 * Opens the paper report through startPaperReport and fills it from a mock web server whose
 * dispatcher answers by path. It serves the paper with two groups holding three questions, the
 * answer detail for user answer 55, the brief with score and time, and the advice. JApi and
 * ITikuApi are Retrofit clients on that server, IOtherjApi is an empty FakeApis proxy set by
 * reflection, and apisBack nulls all three afterward. The test polls until the total count has
 * text, then checks every figure and the answer card.
 */
package com.lorlanex.android.tiku.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.lang.reflect.Field;
import java.util.HashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A handed-in past paper's report: the server's paper, answers and score show as the report. */
@RunWith(RobolectricTestRunner.class)
public class PaperReportActivityV2Test {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void apisBack() throws Exception {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
        useOtherjApi(null);
    }

    /**
     * Writes DataApiFactory's private IOtherjApi field on its shared instance by reflection.
     */
    private static void useOtherjApi(IOtherjApi otherjApi) throws Exception {
        Field field = DataApiFactory.class.getDeclaredField("otherjApi");
        field.setAccessible(true);
        field.set(DataApiFactory.getInstance(), otherjApi);
    }

    @Test
    public void theAnsweredPaperShowsAsTheReport() throws Exception {
        // A dispatcher answers each request by its path in whatever order the report sends them; a
        // plain queue would pair replies with requests by arrival.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Paths not matched below get data true inside the same code-0 envelope.
                String data = "true";
                if (path.equals("/qbox_api/v1/paper/get_paper")) {
                    // The paper echoes the paper_id query back as its id, so the title only
                    // arrives if the report asks with the id it was started with.
                    data = "{\"paper_info\":{\"id\":\"" + request.getRequestUrl().queryParameter("paper_id")
                            + "\",\"title\":\"2023年真题\",\"type\":2,\"paper_score\":100,\"category_id\":5},"
                            + "\"question_list\":{\"group_list\":[{\"group_name\":\"单选题\",\"question_id_list\":[101,102]},"
                            + "{\"group_name\":\"多选题\",\"question_id_list\":[103]}]}}";
                } else if (path.equals("/qbox_api/v1/record/get_paper_answer_detail")
                        && "55".equals(request.getRequestUrl().queryParameter("user_answer_id"))) {
                    // Only 101 and 102 have answers, so 103 counts as unanswered.
                    data = "{\"userAnswerDetailList\":{"
                            + "\"101\":{\"is_right\":2,\"score\":60,\"answer_detail\":[{\"is_right\":2,\"answer\":[\"A\"]}]},"
                            + "\"102\":{\"is_right\":0,\"score\":0,\"answer_detail\":[{\"is_right\":0,\"answer\":[\"B\"]}]}}}";
                } else if (path.equals("/qbox_api/v1/record/get_paper_user_answer_brief")) {
                    // usetime 150 shows as 用时: 2分钟, so the minutes are 150 / 60 cut down to 2.
                    data = "{\"paperUserAnswerBrief\":{\"score\":60,\"usetime\":150,\"end_time\":1700000000000}}";
                } else if (path.equals("/tiku/report/getExerciseAdvice")) {
                    data = "{\"advice\":\"先巩固多选题\"}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), ITikuApi.class));
        useOtherjApi(FakeApis.answering(IOtherjApi.class, new HashMap<>()));

        Activity paper = Robolectric.buildActivity(Activity.class).setup().get();
        PaperReportActivityV2.startPaperReport(paper, "900", "55");
        Activity report = Robolectric.buildActivity(PaperReportActivityV2.class,
                shadowOf(paper).getNextStartedActivity()).setup().get();
        // Polls up to 250 times 20 ms, idling the main looper so replies from the network thread
        // reach the views. It stops once the total count has text.
        for (int i = 0; i < 250 && text(report, R.id.tv_total_count).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("2023年真题", text(report, R.id.tv_paper_name));
        // Total 3 counts both groups, and the two answered give 1 right and 1 wrong. Accuracy 50 %
        // is 1 right of the 2 answered, not of all 3.
        assertEquals("3", text(report, R.id.tv_total_count));
        assertEquals("1", text(report, R.id.tv_right_count));
        assertEquals("1", text(report, R.id.tv_wrong_count));
        assertEquals("50 %", text(report, R.id.tv_accuracy2));
        // The score is the brief's 60 over the paper's paper_score of 100.
        assertEquals("60 / 100", text(report, R.id.tv_score2));
        assertEquals("用时: 2分钟", text(report, R.id.tv_spend_time));
        assertEquals(View.VISIBLE, report.findViewById(R.id.study_suggest_layout).getVisibility());
        assertEquals("先巩固多选题", text(report, R.id.tv_suggest));
        // The answer card: one section a paper group.
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
