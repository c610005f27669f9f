/*
 * Checks the destroyed-questions screen against a local MockWebServer whose dispatcher answers by
 * exact path. It returns the book list, the chapter rows, and an empty list for anything else. The
 * screen finds the book of its category, then asks for that book's chapters and builds a tree list
 * from flat rows linked by parent_id. The test polls the main looper until the list fills. It then
 * checks the chapter request's parameters, which rows are shown, the header count and the title.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.net.DomainConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The destroyed questions screen, answered by a server on this machine reached through DomainConfig. */
@RunWith(RobolectricTestRunner.class)
public class DestroyQuestionActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The same server the rule starts, kept under a shorter name.
     */
    private final MockWebServer server = api.server;
    /**
     * Copy-on-write because the dispatcher adds from the server's thread while the test reads from
     * its own.
     */
    private final List<RecordedRequest> chapterRequests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                // Book 40 sits under category 9, the categoryId extra, so 40 becomes the tech_id
                // of the chapter request.
                if (path.equals("/qbox_api/v1/book/list")) {
                    data = "[{\"id\":40,\"category_id\":9,\"name\":\"book\"}]";
                } else if (path.equals("/qbox_api/v1/course")) {
                    chapterRequests.add(request);
                    // Chapter one has 3 questions and a child section with 2. Chapter two has 0,
                    // so it is left out of the list.
                    data = "[{\"id\":1,\"name\":\"chapter one\",\"parent_id\":0,\"sort\":1,\"question_total\":3},"
                            + "{\"id\":2,\"name\":\"chapter two\",\"parent_id\":0,\"sort\":2,\"question_total\":0},"
                            + "{\"id\":3,\"name\":\"section 1.1\",\"parent_id\":1,\"sort\":1,\"question_total\":2}]";
                } else {
                    // Any other path gets an empty list, so the screen's other calls still
                    // succeed.
                    data = "{\"list\":[]}";
                }
                // Every body wraps its data in the status envelope with code 0.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
    }

    @Test
    public void showsTheChaptersWithDestroyedQuestionsOfTheCategorysBook() throws Exception {
        Intent intent = new Intent().putExtra("box_id", "5").putExtra("categoryId", 9);
        DestroyQuestionActivity activity = Robolectric.buildActivity(DestroyQuestionActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.tnv_tree);
        // Waits for the header plus one chapter, at most 200 times at 20 ms.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The chapters are asked for the book of category 9, in the destroyed questions' mode.
        assertEquals("40", chapterRequests.get(0).getRequestUrl().queryParameter("tech_id"));
        assertEquals("3", chapterRequests.get(0).getRequestUrl().queryParameter("mode"));
        // The header, then the one top chapter with questions; its count leaves out the section.
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.tree_name);
        assertEquals("chapter one", name.getText().toString());
        // The header total matches the 3 of chapter one, the only top chapter with questions.
        assertEquals("3", ((TextView) activity.findViewById(R.id.total_error_count)).getText().toString());
        // The title is the fixed one for the destroyed questions' mode.
        assertEquals("已消灭的错题", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
    }
}
