/*
 * Opens the test container against a local mock web server and checks the chapter tree it builds.
 * The dispatcher records the box_id query and answers with one chapter and one section under it.
 * The test then idles the main looper until the list has an adapter. It binds the first row by
 * hand and checks the chapter's title and its done/total count. ApiFactory's mTikuApi is swapped
 * to the local server before the activity starts and cleared after each test.
 */
package com.lorlanex.android.tiku.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.ui.FakeApis;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test container's chapter exercise tree: the box's chapters from a server on this machine, with how much of each is done. */
@RunWith(RobolectricTestRunner.class)
public class TestFragmentContainerActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Written on the mock server's dispatch thread and read on the test thread, hence volatile.
     */
    private volatile String askedBox;

    /**
     * Setting mTikuApi back to null makes ApiFactory build its own api again, so later tests don't
     * reach this test's server.
     */
    @After
    public void tearDown() {
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void theTreeShowsTheBoxsChapters() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Records which box the screen asked for; the test expects "7235" without passing
                // any box to the activity.
                askedBox = request.getRequestUrl().queryParameter("box_id");
                // Chapter 1 has parent 0, and section 11 has parent 1 under it; only the chapter
                // is expected as a row because the tree opens closed.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                        + "{\"id\":1,\"name\":\"第一章 总论\",\"parent_id\":0,\"parent_ids\":\"0,\",\"right_percent\":50,\"done_total\":5,\"question_total\":10},"
                        + "{\"id\":11,\"name\":\"第一节\",\"parent_id\":1,\"parent_ids\":\"0,1,\",\"right_percent\":0,\"done_total\":0,\"question_total\":4}]}");
            }
        });
        // Installed before the activity is built, because the chapter request is made during
        // setup.
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), ITikuApi.class));

        TestFragmentContainerActivity activity = Robolectric.buildActivity(TestFragmentContainerActivity.class).setup().get();
        RecyclerView tree = null;
        // Polls at most 200 times with 20 ms sleeps, about 4 s; the response comes back off the
        // main thread, so idling the main looper between sleeps lets its result be delivered, and
        // the loop stops once the list has an adapter.
        for (int i = 0; i < 200 && (tree == null || tree.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tree = activity.findViewById(R.id.recycle_view);
        }

        assertEquals("7235", askedBox);
        RecyclerView.Adapter adapter = tree.getAdapter();
        // One row only: section 11 stays hidden under its closed chapter.
        assertEquals(1, adapter.getItemCount());
        // Creating and binding a holder directly checks the row's text without laying out the
        // list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(tree, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("第一章 总论", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        // "5/10" is the chapter's done_total over its question_total.
        assertEquals("5/10", ((TextView) row.itemView.findViewById(R.id.tv_count_ratio)).getText().toString());
    }
}
