/*
 * Drives the exercise record screen and its paging source against a local mock server that answers
 * the paper record and paper info endpoints. The first test points the screen's API at that
 * server, saves a logged-in user and a chosen box, starts the activity and pumps the main looper
 * until the list has a row. It then follows that row's click to the report intent. The second test
 * feeds the data source directly, fails the second paper-info request, and checks that a retry
 * fetches the same page again. The @After method undoes the API swap, the user and the activity,
 * so no state leaks into the next test.
 */
package com.lorlanex.android.tiku.ui.exerciserecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.paging.ItemKeyedDataSource;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.ExerciseReportActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.exerciserecord.paging.PaperRecordModelItemKeyedDataSource;
import com.lorlanex.android.tiku.utils.paging.NetworkState;
import com.lorlanex.android.tiku.utils.paging.Status;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The exercise record screen: a box's tab lists the papers the server says were answered, and a row opens its report. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRecordActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    private ActivityController<ExerciseRecordActivity> screen;

    @After
    public void apiBack() {
        // The tab screen listens on the event bus until it is destroyed.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Clears the API that useApi swapped in, so later tests are not sent to this test's
        // server.
        FakeApis.useApi("mTikuApi", null);
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theBoxTabListsTheAnsweredPapers() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the record request for box 11 with from "0" and the paper-info request get
                // data; every other request gets data null inside the same status-0 wrapper.
                String path = request.getRequestUrl().encodedPath();
                String data = "null";
                if (path.equals("/qbox_api/v1/record/get_paper_record") && "11".equals(request.getRequestUrl().queryParameter("box_id"))
                        && "0".equals(request.getRequestUrl().queryParameter("from"))) {
                    // One record, id 71 on paper 51; the report intent later carries these as
                    // userAnsId and paperId.
                    data = "{\"total\":1,\"list\":[{\"id\":71,\"paper_id\":51,\"update_date\":1700000000000,\"num\":20,\"right_count\":15}]}";
                } else if (path.equals("/qbox_api/v1/paper/get_papers_by_paper_ids")) {
                    data = "{\"51\":{\"id\":\"51\",\"title\":\"2023 real paper\",\"type\":2}}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), ITikuApi.class));
        Context app = RuntimeEnvironment.getApplication();
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        // The second category "5" and the chosen box 11 under it give the screen the box tab whose
        // records the dispatcher answers.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        screen = Robolectric.buildActivity(ExerciseRecordActivity.class).setup();
        ExerciseRecordActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rv_exercise_record);
        // At most 300 rounds of 20 ms, about 6 s, because loading runs off the main thread. Each
        // round sleeps, drains the main looper and forces a measure and layout, since rows only
        // become children once the list is laid out.
        for (int i = 0; i < 300 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_record_name);
        assertEquals("2023 real paper", name.getText().toString());
        list.getChildAt(0).performClick();
        // The click must start the report activity with the record's paper id and its own id as
        // string extras.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertNotNull(report);
        assertEquals(ExerciseReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("51", report.getStringExtra("paperId"));
        assertEquals("71", report.getStringExtra("userAnsId"));
    }

    @Test
    public void aNextPageRetriedAfterItsPaperInfoFailedIsAskedForAgain() throws Exception {
        // Synchronized because the server's dispatcher thread appends to it while the test thread
        // reads it.
        List<String> froms = Collections.synchronizedList(new ArrayList<>());
        // Counts paper-info requests; only the second one is cut off.
        AtomicInteger infoCalls = new AtomicInteger();
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String from = request.getRequestUrl().queryParameter("from");
                String data;
                if (request.getRequestUrl().encodedPath().equals("/qbox_api/v1/record/get_paper_record")) {
                    froms.add(from);
                    // Builds the ids from the offset: from "0" gives record 70 on paper 50, and
                    // from "1" gives record 71 on paper 51, both with total 2.
                    data = "{\"total\":2,\"list\":[{\"id\":7" + from + ",\"paper_id\":5" + from + ",\"update_date\":1700000000000,\"num\":20,\"right_count\":15}]}";
                } else if (infoCalls.incrementAndGet() == 2) {
                    // Dropping the connection at start makes the next page's paper-info call fail
                    // after its record call has succeeded.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                } else {
                    data = "{\"50\":{\"id\":\"50\",\"title\":\"first\",\"type\":2},\"51\":{\"id\":\"51\",\"title\":\"second\",\"type\":2}}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // Runnable::run as the executor runs whatever the source hands it on the calling thread.
        PaperRecordModelItemKeyedDataSource source = new PaperRecordModelItemKeyedDataSource(Runnable::run,
                ApiFactory.newRetrofitCreate(api.server.url("/").toString(), ITikuApi.class), 11L, 5L, null, null);
        List<String> titles = new ArrayList<>();
        ItemKeyedDataSource.LoadInitialCallback<RecordModel<Object>> pages = new ItemKeyedDataSource.LoadInitialCallback<RecordModel<Object>>() {
            @Override
            public void onResult(List<? extends RecordModel<Object>> data, int position, int totalCount) {
                onResult(data);
            }

            @Override
            public void onResult(List<? extends RecordModel<Object>> data) {
                for (RecordModel<Object> record : data) {
                    titles.add(record.getTitle());
                }
            }
        };

        // Loads from "0" with one item: record call one, info call one, and title "first".
        source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 1, false), pages);
        waitWhileLoading(source);
        // Asks for the page after key 1. The record call with from "1" succeeds but info call two
        // fails, so the after-state turns FAILED and no title is added.
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(1, 1), pages);
        waitWhileLoading(source);
        assertEquals(Status.FAILED, source.getAfterState().getValue().getStatus());
        // The retry repeats that page load and sends from "1" again; info call three succeeds and
        // adds "second".
        source.retryAllFailed();
        waitWhileLoading(source);

        // The result is three record requests with offsets 0, 1 and 1, and one title per page.
        assertEquals(java.util.Arrays.asList("0", "1", "1"), froms);
        assertEquals(java.util.Arrays.asList("first", "second"), titles);
    }

    /** The main looper run until the source's next-page load is no longer running. */
    private static void waitWhileLoading(PaperRecordModelItemKeyedDataSource source) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Each round sleeps 20 ms. A state that is still null keeps the wait going just as RUNNING
        // does, so the wait ends on a finished state or after 300 rounds.
        for (int i = 0; i < 300 && (source.getAfterState().getValue() == null
                || source.getAfterState().getValue().getStatus() == Status.RUNNING); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
