/*
 * Serves a ranking and a prize rule through MockExamServer, then opens the rank detail screen for
 * exam 7. It waits for the list view to exist and checks the rows and the rule text. The ranking
 * has the user at place 5 with score 90 and lists two ranked users.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mock exam's full ranking: a subject's tab lists the user's place and the server's ranks. */
@RunWith(RobolectricTestRunner.class)
public class MockExamRankDetailActivityTest {

    @Rule
    public final MockExamServer api = new MockExamServer();

    @Test
    public void aSubjectsTabListsTheRanks() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // One subject "会计". The user's own ranking is "5" with score "90", and mockRankingList
        // holds Li with 99 and Wang with 95. The entries in that list carry no rank numbers of
        // their own.
        bodies.put("/tiku/mock/getMockRankingListDetail", "{\"status\":{\"code\":0},\"data\":[{\"categoryName\":\"会计\","
                + "\"ranking\":\"5\",\"score\":\"90\",\"mockRankingList\":[{\"userName\":\"Li\",\"score\":\"99\"},"
                + "{\"userName\":\"Wang\",\"score\":\"95\"}]}]}");
        // The rule data is a plain string, which is expected verbatim in tv_rule.
        bodies.put("/tiku/mock/getAwardRulesByMockId", "{\"status\":{\"code\":0},\"data\":\"前十名有奖\"}");
        api.answer(bodies);

        // exam_id is put as a long, 7L. The request is expected to carry it as id=7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MockExamRankDetailActivity.class).putExtra("exam_id", 7L);
        MockExamRankDetailActivity activity = Robolectric.buildActivity(MockExamRankDetailActivity.class, intent).setup().get();
        // The wait is for the list view to exist, not for its rows. The asserted rows become
        // available only through the measure and layout that follow.
        MockExamServer.waitUntil(() -> activity.findViewById(R.id.recycleView) != null);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals("7", api.server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("id"));
        // Four rows: row 0 shows the user's place, 5. Rows 2 and 3 show Li and Wang, and row 1 is
        // not checked. Li's "1" cannot come from the JSON, so it is expected to come from her
        // position in mockRankingList.
        assertEquals(4, list.getChildCount());
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(2).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("Li", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("95", ((TextView) list.getChildAt(3).findViewById(R.id.tv_score)).getText().toString());
        assertEquals("前十名有奖", ((TextView) activity.findViewById(R.id.tv_rule)).getText().toString());
    }
}
