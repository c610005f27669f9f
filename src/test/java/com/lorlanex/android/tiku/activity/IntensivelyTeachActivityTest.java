/*
 * Queues one essence paper answer, sets the current box to 11 and starts the screen. It then
 * checks the request's paper type and box, and that both papers are listed in the answer's order.
 * takeRequest blocks until the screen has asked, and the poll then waits for the list to fill.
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
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The essence papers screen (paper type 5) of the current box, answered by a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class IntensivelyTeachActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    @Test
    public void listsTheCurrentBoxEssencePapers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"51\",\"title\":\"essence one\",\"paper_year\":2024,\"type\":5},"
                + "{\"id\":\"52\",\"title\":\"essence two\",\"paper_year\":2023,\"type\":5}]}}"));
        // The box here comes from the current box id, not from a chosen subject list as in the
        // past papers test.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(RuntimeEnvironment.getApplication(), "11");

        IntensivelyTeachActivity activity = Robolectric.buildActivity(IntensivelyTeachActivity.class,
                new android.content.Intent().putExtra("arrow_title", "精讲考点")).setup().get();
        RecordedRequest request = server.takeRequest();
        ListView list = activity.findViewById(R.id.lv_paper);
        // At most 100 rounds of 20 ms, about two seconds.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("5", request.getRequestUrl().queryParameter("paper_type"));
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        assertEquals(2, list.getAdapter().getCount());
        // Items are PaperInfo, so the second entry of the answer is read straight from the list.
        assertEquals("essence two", ((PaperInfo) list.getItemAtPosition(1)).title);
    }
}
