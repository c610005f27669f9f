/*
 * Serves the mock cover and subject list from MockExamServer, stores second category "5", and
 * opens the exam page for mock id "7". It then checks the cover request's query and the rows the
 * list draws. The list should hold two rows: the area from the cover, then one subject.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mock exam page: the server's mock of the chosen category shows its area and subjects. */
@RunWith(RobolectricTestRunner.class)
public class MockExamActivityTest {

    /**
     * The rule starts the server before the test and, through after(), clears the "mJApi" slot
     * afterwards.
     */
    @Rule
    public final MockExamServer api = new MockExamServer();

    @Test
    public void showsTheAreaAndSubjectsTheServerSends() throws Exception {
        // The start time is three days ahead: 3 × 24 × 3600 × 1000 = 259,200,000 ms after now. The
        // end time is two hours, 7,200,000 ms, after the start. The subject has applyStatus 0, and
        // for it the test expects the action "立即报名".
        long start = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/tiku/mock/getMockCoverInfo", "{\"status\":{\"code\":0},\"data\":{\"id\":7,\"mockName\":\"万人模考\","
                + "\"areaId\":11,\"areaName\":\"北京市\"}}");
        bodies.put("/tiku/mock/getMockSubjectList", "{\"status\":{\"code\":0},\"data\":{\"id\":7,\"mockSubjectList\":["
                + "{\"id\":1,\"categoryName\":\"会计\",\"applyStatus\":0,\"mockStartTime\":" + start
                + ",\"mockEndTime\":" + (start + 7200000) + "}]}}");
        api.answer(bodies);
        // The stored second category "5" is expected to appear as the secondCategory query
        // parameter of the cover request.
        EduPrefStore.getInstance().setSecondCategoryId(RuntimeEnvironment.getApplication(), "5");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MockExamActivity.class).putExtra("mock_activity_id", "7");
        MockExamActivity activity = Robolectric.buildActivity(MockExamActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter count of 2 covers one area row and one subject row. Only after the wait can
        // measure and layout create both child views.
        MockExamServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // takeRequest returns the first recorded request, waiting up to 5 s for it. The assertions
        // read it as the cover request, carrying secondCategory 5 and mockId 7.
        HttpUrl cover = api.server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("5", cover.queryParameter("secondCategory"));
        assertEquals("7", cover.queryParameter("mockId"));
        assertEquals("万人模考", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        // Child 0 is the area row, showing the cover's areaName. Child 1 is the subject row,
        // showing categoryName and the sign-up action.
        assertEquals("北京市", ((TextView) list.getChildAt(0).findViewById(R.id.tv_area)).getText().toString());
        assertEquals("会计", ((TextView) list.getChildAt(1).findViewById(R.id.category_name)).getText().toString());
        assertEquals("立即报名", ((TextView) list.getChildAt(1).findViewById(R.id.action)).getText().toString());
    }
}
