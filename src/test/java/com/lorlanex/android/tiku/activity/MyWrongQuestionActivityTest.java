/*
 * Checks the wrong question book for the stored box. A dispatcher set up before each test answers
 * the book list, course tree and search paths, and answers every other path with an empty list.
 * The test stores second category 5 with box 11, starts the screen, and polls until the tree list
 * has its two headers and two top chapters. It then checks the totals, and that the header and a
 * chapter row each open their own dialog.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.Collections;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wrong question book: the chosen box's tab lists its chapters with wrong questions, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MyWrongQuestionActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    @Before
    public void setUp() throws Exception {
        // Routes by path, so the order and number of the screen's requests do not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/qbox_api/v1/book/list")) {
                    data = "[{\"id\":40,\"category_id\":3,\"name\":\"book\"}]";
                } else if (path.equals("/qbox_api/v1/course")) {
                    // Two top chapters, with parent 0, hold 4 and 2 wrong questions, and section
                    // 1.1 under chapter one holds 1. The total shown is 6 rather than 7, so the
                    // section's 1 is not counted again.
                    data = "[{\"id\":1,\"name\":\"chapter one\",\"parent_id\":0,\"sort\":1,\"err_total\":4},"
                            + "{\"id\":2,\"name\":\"chapter two\",\"parent_id\":0,\"sort\":2,\"err_total\":2},"
                            + "{\"id\":3,\"name\":\"section 1.1\",\"parent_id\":1,\"sort\":1,\"err_total\":1}]";
                } else if (path.equals("/qbox_api/v1/search")) {
                    // total 9 is what total_count shows; the question ids are not checked.
                    data = "{\"total\":9,\"question_ids\":[7,8,9]}";
                } else {
                    // Any other path gets an empty list.
                    data = "{\"list\":[]}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
    }

    @Test
    public void theBoxTabListsItsChaptersWithWrongQuestions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        MyWrongQuestionActivity activity = Robolectric.buildActivity(MyWrongQuestionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.tnv_tree);
        // About four seconds at most, until the two headers and two chapter rows are in.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Two headers (the destroyed questions, the wrong questions' total), then the top chapters.
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is the first chapter row, right after the two headers.
        TextView name = list.getAdapter().getView(2, null, list).findViewById(R.id.tree_name);
        assertEquals("chapter one", name.getText().toString());
        assertEquals("6", ((TextView) activity.findViewById(R.id.total_error_count)).getText().toString());
        // The destroyed questions count comes from its own request; the wrong ones add up the top chapters.
        assertEquals("9", ((TextView) activity.findViewById(R.id.total_count)).getText().toString());

        // The 全部错题 header and a chapter row each offer their choices in a dialog.
        activity.findViewById(R.id.ll_title_container).performClick();
        AlertDialog all = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(all.isShowing());
        assertEquals("查看错题", all.getListView().getAdapter().getItem(1));
        all.dismiss();
        // Position 2 is chapter one; the null view and id 2 only fill performItemClick's
        // arguments.
        list.performItemClick(null, 2, 2);
        AlertDialog chapter = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog different from the dismissed one shows that the chapter row opened its own.
        assertNotSame(all, chapter);
        assertTrue(chapter.isShowing());
    }
}
