/*
 * Runs the chapter exercise screens against a MockWebServer held by the LocalApiServer rule, with
 * a dispatcher that answers by request path inside a status-code-0 envelope. Preferences set a
 * second category and a chosen question box before the activity is built from an intent. Answers
 * come from a real local server, so the tests loop with short sleeps and main-looper idles until
 * the expected state appears or the limit runs out. The first test checks the chapter tree; the
 * second counts chapter requests for box 12 to see a reload after a homework-submitted message.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chapter exercise tabs: the chosen box's tab shows the chapters of its first book, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CategoryChapterExerciseActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Written on the server's thread and read by the test, hence volatile.
     */
    private volatile String askedBook;

    @Test
    public void theBoxTabShowsItsChapters() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/qbox_api/v1/book/list")) {
                    data = "[{\"id\":40,\"category_id\":3,\"name\":\"book\"}]";
                } else if (path.equals("/qbox_api/v1/course")) {
                    // Records which book the chapter request names; it must be 40, the id from the
                    // book list answer.
                    askedBook = request.getRequestUrl().queryParameter("tech_id");
                    // Two top-level chapters with parent_id 0 and one section under chapter one;
                    // the tree is expected to show only the two top-level rows, and chapter two's
                    // 0 done of 5 renders as 0/5.
                    data = "[{\"id\":1,\"name\":\"chapter one\",\"parent_id\":0,\"sort\":1,\"done_total\":2,\"question_total\":8},"
                            + "{\"id\":2,\"name\":\"chapter two\",\"parent_id\":0,\"sort\":2,\"done_total\":0,\"question_total\":5},"
                            + "{\"id\":3,\"name\":\"section 1.1\",\"parent_id\":1,\"sort\":1,\"done_total\":1,\"question_total\":3}]";
                } else {
                    // Any other path gets an empty list, so the screen's side requests succeed
                    // with nothing.
                    data = "{\"list\":[]}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        Intent intent = new Intent(app, CategoryChapterExerciseActivity.class).putExtra("arrow_title", "章节练习");
        CategoryChapterExerciseActivity activity = Robolectric.buildActivity(CategoryChapterExerciseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView tree = activity.findViewById(R.id.tnv_tree);
        // Up to 250 rounds of 20 ms, about five seconds, stopping as soon as two rows are present.
        for (int i = 0; i < 250 && tree.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("40", askedBook);
        assertEquals(2, tree.getAdapter().getCount());
        // A null convertView asks the adapter for a fresh row to read.
        TextView name = tree.getAdapter().getView(0, null, tree).findViewById(R.id.tree_name);
        assertEquals("chapter one", name.getText().toString());
        TextView count = tree.getAdapter().getView(1, null, tree).findViewById(R.id.tree_count);
        assertEquals("0/5", count.getText().toString());
    }

    @Test
    public void aSubmittedHomeworkReloadsTheChaptersOfTheTwoTabsScreen() throws Exception {
        // Atomic because the dispatcher increments it on the server's thread.
        AtomicInteger chapterLoads = new AtomicInteger();
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/qbox_api/v1/book/list")) {
                    data = "[{\"id\":40,\"category_id\":3,\"name\":\"book\"}]";
                } else if (path.equals("/qbox_api/v1/course")) {
                    // Only this screen's box counts; a screen that another case left on the bus reloads its own.
                    if ("12".equals(request.getRequestUrl().queryParameter("box_id"))) {
                        chapterLoads.incrementAndGet();
                    }
                    data = "[{\"id\":1,\"name\":\"chapter one\",\"parent_id\":0,\"sort\":1,\"done_total\":2,\"question_total\":8}]";
                } else {
                    data = "{\"list\":[]}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // The essence tab beside it asks for papers with the user's token.
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().setCurrentQuestionBoxId(app, "12");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(12L, "会计", 3, 5, 1, true)));

        Intent intent = new Intent(app, CategoryChapterExerciseActivityV2.class).putExtra("arrow_title", "章节练习");
        ActivityController<CategoryChapterExerciseActivityV2> controller =
                Robolectric.buildActivity(CategoryChapterExerciseActivityV2.class, intent).setup();
        // The first load of box 12's chapters must happen on startup, before the message is sent.
        waitForChapterLoads(chapterLoads, 1);

        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL));
        // After the message the screen is paused and resumed; together these are expected to cause
        // exactly one more chapter request.
        controller.pause().resume();
        waitForChapterLoads(chapterLoads, 2);

        assertEquals(2, chapterLoads.get());
        // The activity is destroyed and the saved user logged out so neither stays behind for
        // other tests.
        controller.pause().stop().destroy();
        UserHelper.logout(app);
    }

    private static void waitForChapterLoads(AtomicInteger chapterLoads, int count) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && chapterLoads.get() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra 100 ms and idle after the target is reached give a surplus request time to
        // arrive, so the exact count asserted afterwards is meaningful.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
