/*
 * Opens the my-report screen against a mock web server whose dispatcher picks the reply by the end
 * of the path. It serves one book, the answer report with accuracy and defeat as fractions, one
 * chapter with no sort or err_total, and its knowledge points. Category 5 and the chosen box are
 * stored before the screen starts, so it loads that box. The test waits for both the chapter tree
 * and the numbers, then checks the percents and that the tree holds one row beyond its headers.
 */
package com.lorlanex.android.tiku.ui.report;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A box's report page: the server's accuracy and defeat fractions show as whole percents, rounded, and
 * chapters that come without sort or err_total still make the chapter tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportNumbersTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void showsTheFractionsAsPercentsAndTheTreeOfChaptersWithoutSortOrErrTotal() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Each path is matched by its ending; every other path gets an empty object under
                // code 0.
                String data = path.endsWith("/book/list") ? "[{\"id\":8,\"category_id\":3,\"name\":\"教材\"}]"
                        : path.endsWith("/answer_report") ? "{\"answer_num\":\"40\",\"accuracy\":0.72,\"max_answer_num\":\"90\","
                                + "\"ranking\":\"3\",\"total_head_count\":\"50\",\"defeat\":0.53}"
                        : path.endsWith("/course") ? "[{\"id\":21,\"name\":\"第一章\",\"parent_id\":0,\"book_id\":8,\"question_total\":5}]"
                        : path.endsWith("/knowledge_by_chapter") ? "{\"list\":[{\"id\":61,\"name\":\"资产\",\"question_total\":3}]}"
                        : "{}";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MyReportActivity.start(mine);
        Activity report = Robolectric.buildActivity(MyReportActivity.class, shadowOf(mine).getNextStartedActivity())
                .setup().visible().get();
        ListView tree = report.findViewById(R.id.recycler_view);
        // The tree and the numbers come from two requests: wait for both.
        for (int i = 0; i < 300 && (tree.getAdapter().getCount() <= tree.getHeaderViewsCount()
                || "0".equals(countOf(report, R.id.text_right_percent))); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Accuracy 0.72 shows as 72 and defeat 0.53 as 53%, each fraction times 100 as a whole
        // number.
        assertEquals("72", countOf(report, R.id.text_right_percent));
        assertEquals("53%", countOf(report, R.id.text_defeat_percent));
        // The reply's one chapter gives exactly one row after the headers, though it has neither
        // sort nor err_total.
        assertEquals(tree.getHeaderViewsCount() + 1, tree.getAdapter().getCount());
    }

    /**
     * Each figure is its own view holding a text_count, so the id is looked up inside the outer
     * view first.
     */
    private static String countOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.text_count)).getText().toString();
    }
}
