/*
 * Loads the package papers screen against the LocalApiServer rule's MockWebServer and checks the
 * list request, the title and the rows. The list adapter holds a header row ahead of the papers. A
 * second load through loadData swaps in the new papers under one header, and the close button then
 * removes that header.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.net.DomainConfig;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The package papers screen, answered by a server on this machine reached through DomainConfig. */
@RunWith(RobolectricTestRunner.class)
public class UserExamListActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The same MockWebServer the rule holds, kept in a field for short access.
     */
    private final MockWebServer server = api.server;

    @Test
    public void listsThePackagePapersTheServerSends() throws Exception {
        // Two papers; with the header row the adapter should hold three items.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"31\",\"title\":\"2024 paper\",\"paper_year\":2024,\"type\":2},"
                + "{\"id\":\"32\",\"title\":\"2023 paper\",\"paper_year\":2023,\"type\":2}]}}"));

        UserExamListActivity activity = Robolectric.buildActivity(UserExamListActivity.class,
                new android.content.Intent().putExtra("arrow_title", "套餐专享")).setup().get();
        // With no timeout this blocks until the screen sends its first request.
        RecordedRequest request = server.takeRequest();
        ListView list = activity.findViewById(R.id.lv_paper);
        // Polls up to 100 times at 20 ms until the header and both papers are in the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/qbox_api/v1/paper/examlist", request.getRequestUrl().encodedPath());
        assertEquals("7", request.getRequestUrl().queryParameter("paper_type"));
        assertEquals("套餐专享", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        // The header (the package tip) comes first, then the papers.
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 is the header, so position 2 is the second paper, 2023.
        assertEquals("2023 paper", ((PaperInfo) list.getItemAtPosition(2)).title);

        // A pull-down refresh keeps one header, and its close button takes it off.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"33\",\"title\":\"2025 paper\",\"paper_year\":2025,\"type\":2}]}}"));
        // Loads again for the same category, answered by the one-paper body queued above.
        activity.loadData(activity.getCategoryId());
        server.takeRequest();
        // Waits until the count leaves 3; it becomes 2, one header and one paper, not a second
        // header.
        MockExamServer.waitUntil(() -> list.getAdapter().getCount() != 3);
        assertEquals(2, list.getAdapter().getCount());
        activity.findViewById(R.id.iv_user_exam_list_close).performClick();
        // Only the paper row is left after the header is closed.
        assertEquals(1, list.getAdapter().getCount());
    }
}
