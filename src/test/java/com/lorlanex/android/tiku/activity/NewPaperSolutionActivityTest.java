/*
 * Opens the paper solution screen for a paper whose info and user answers come from a fake
 * in-process api, while the question bodies come from a local mock server. It then checks the
 * title, the page count, and the first page's content and index. A dispatcher answers by path, so
 * the order of requests does not matter; only paths ending in /questions get data. The fake api is
 * put into the shared field mTikuApi before each test and cleared after, so no other test sees it.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.response.PaperContentRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paper's solutions: the paper and the user's answers from the api, the questions from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NewPaperSolutionActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    @Before
    public void setUp() throws Exception {
        // A dispatcher rather than a queue: every request is matched by its path, whatever order
        // the screen sends them in.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                // The two question bodies match ids 101 and 102 from the paper's group and the
                // intent; question 102 has no topics.
                if (path.endsWith("/questions")) {
                    data = "[{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
                            + "\"answer_option\":\"B\",\"analysis_text\":\"一加一等于二\",\"option_list\":[]}]},"
                            + "{\"id\":102,\"qtype\":0,\"content\":\"<p>二加二等于几？</p>\",\"topic_list\":[]}]";
                } else {
                    // Any other path gets a 404 instead of a successful body.
                    return new MockResponse().setResponseCode(404);
                }
                // Each success is wrapped in the same status-code-0 envelope used by the fake api
                // replies below, with the path's data under data.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Map<String, Object> answers = new HashMap<>();
        // Each key names an ITikuApi method; its value is a reply body parsed by FakeApis.json
        // into that call's response class.
        answers.put("getPaperInfoByPaperId", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"paper_info\":{\"id\":\"9\",\"title\":\"2024 真题\"},"
                + "\"question_list\":{\"id\":1,\"group_list\":[{\"group_name\":\"单选\",\"question_id_list\":[101,102]}]}}}",
                PaperContentRes.class));
        // Answer details are keyed by question id, one entry each for 101 and 102.
        answers.put("getPaperAnswerDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"userAnswerDetailList\":{"
                + "\"101\":{\"is_right\":2,\"score\":1,\"answer_detail\":[]},"
                + "\"102\":{\"is_right\":0,\"score\":0,\"answer_detail\":[]}}}}", PaperUserAnswerRes.class));
        // Replaces the shared api held under mTikuApi; tearDown sets it back to null.
        FakeApis.useApi("mTikuApi", FakeApis.answering(ITikuApi.class, answers));
    }

    @After
    public void tearDown() throws Exception {
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void showsThePaperQuestionsWithTheirAnswers() throws Exception {
        // The two ids in the question list match the two pages the adapter must report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPaperSolutionActivity.class)
                .putExtra("extra_paperId", "9")
                .putExtra("extra_userAnswerId", 77L)
                .putExtra("extra_allQuestionIdList", new ArrayList<>(Arrays.asList(101L, 102L)))
                .putExtra("extra_solution_type", 3);
        NewPaperSolutionActivity activity = Robolectric.buildActivity(NewPaperSolutionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_solution);
        TextView content = null;
        // Up to 200 passes, about four seconds, idling the main looper before each look; the loop
        // stops once the first page's content text is not empty.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Until the adapter is set and a page is attached there is nothing to search, so
            // content stays null and the loop goes on.
            content = pager.getAdapter() == null || pager.getChildCount() == 0 ? null
                    : pager.getChildAt(0).findViewById(R.id.solution_content);
            if (content != null && content.getText().length() > 0) {
                break;
            }
            Thread.sleep(20);
        }

        assertEquals("2024 真题", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        // The content arrives as an HTML paragraph; trimming drops any spacing the rendering
        // leaves around the text.
        assertEquals("一加一等于几？", content.getText().toString().trim());
        // The index reads position over total, so the first of two pages gives 1/2.
        assertEquals("1/2", ((TextView) pager.getChildAt(0).findViewById(R.id.solution_index)).getText().toString());
    }
}
