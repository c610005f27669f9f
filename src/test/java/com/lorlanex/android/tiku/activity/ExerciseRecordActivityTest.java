/*
 * Checks the exercise record screen opened the way the mine tab opens it through ActUtils. The
 * dispatcher answers the homework record path, the paper record path and the path that turns paper
 * ids into paper details, and gives 404 for anything else. The screen keeps its two lists in
 * fragments, which findLists collects again after each idle. Once both lists have rows, the test
 * reads the paper row's title from the details reply. It then checks that clicking that row starts
 * the report with the paper id and record id as strings.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.ActUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab's exercise records: the chapter exercises and the answered past papers, read from
 * a server on this machine; a paper's row opens its report.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRecordActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    /**
     * Shared success envelope; each body appends its data and closes the outer object itself.
     */
    private static final String OK = "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":";

    @Test
    public void chapterAndPaperRecordsAreListedAndAPaperOpensItsReport() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // endsWith lets the match ignore whatever prefix the path has.
                if (path.endsWith("/record/get_user_homework_record")) {
                    return new MockResponse().setBody(OK + "{\"total\":1,\"list\":[{\"homework_id\":31,"
                            + "\"user_homework_id\":32,\"update_date\":1600000000000}]}}");
                }
                if (path.endsWith("/record/get_paper_record")) {
                    // total is a string here while the homework reply gives a number; both are
                    // read the same way.
                    return new MockResponse().setBody(OK + "{\"total\":\"1\",\"list\":[{\"id\":501,"
                            + "\"paper_id\":77,\"update_date\":1600000000000}]}}");
                }
                if (path.endsWith("/paper/get_papers_by_paper_ids")) {
                    // Details are keyed by the paper id as a string. 77 matches the record's
                    // paper_id, which is how the row gets its title.
                    return new MockResponse().setBody(OK + "{\"77\":{\"id\":\"77\",\"title\":\"2019年真题\",\"type\":2}}}");
                }
                // A 404 for unknown paths makes a call the test did not plan for fail rather than
                // get data.
                return new MockResponse().setResponseCode(404);
            }
        });

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActUtils.toExerciseRecordAct(mine, false);
        Intent started = shadowOf(mine).getNextStartedActivity();
        ExerciseRecordActivity records = Robolectric.buildActivity(ExerciseRecordActivity.class, started).setup().get();

        // The lists are found again after every idle because the fragments' views may not exist
        // yet. The loop stops once both lists have rows, or after 200 tries of 20 ms.
        ListView[] lists = new ListView[2];
        for (int i = 0; i < 200 && (lists[1] == null || lists[1].getCount() == 0 || lists[0].getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            lists = findLists(records);
        }
        assertEquals("练习记录", ((TextView) records.findViewById(R.id.tv_middle_title)).getText().toString());
        // Index 0 is the first fragment in the manager's order, here the chapter records; index 1
        // holds the paper records.
        assertEquals(1, lists[0].getCount());
        assertEquals(1, lists[1].getCount());
        assertEquals("2019年真题", ((TextView) lists[1].getAdapter().getView(0, null, lists[1])
                .findViewById(R.id.tv_record_name)).getText().toString());

        // An item click at position 0 with a null view and id 0 is enough to reach the list's
        // listener.
        lists[1].performItemClick(null, 0, 0);
        Intent report = shadowOf(records).getNextStartedActivity();
        assertEquals(ExerciseReportActivity.class.getName(), report.getComponent().getClassName());
        // The report gets paper id 77 and, as userAnsId, the record's own id 501, not its
        // paper_id.
        assertEquals("77", report.getStringExtra("paperId"));
        assertEquals("501", report.getStringExtra("userAnsId"));
    }

    /**
     * Takes the lv_record list from the first two fragments that have views, in the manager's
     * order. A slot stays null when fewer such fragments exist, which the polling loop checks for.
     */
    private static ListView[] findLists(ExerciseRecordActivity activity) {
        ListView[] lists = new ListView[2];
        int n = 0;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // n < 2 keeps further fragments from running past the two-slot array.
            if (fragment.getView() != null && n < 2) {
                lists[n++] = fragment.getView().findViewById(R.id.lv_record);
            }
        }
        return lists;
    }
}
