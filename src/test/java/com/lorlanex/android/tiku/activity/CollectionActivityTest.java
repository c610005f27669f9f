/*
 * Opens CollectionActivity through ActUtils.toCollectionAct against LocalApiServer; queued
 * MockWebServer answers are used in request order. The first test checks the question request and
 * the pager built from its answer. The second covers an empty list, then a failed load followed by
 * a retry. The third points DataConstant.kjBaseUrl at the same server and logs a user in. It then
 * checks the favourite state read from the server, and that a tap removes it both on the server
 * and in QuestionCollectStorage. The global state the third test changes (base URL, the factory's
 * serverApi field, the saved user) is put back in finally.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.question.BottomBar;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.QuestionCollectStorage;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A wrong question type's questions, opened by id from ActUtils.toCollectionAct, from a server on
 * this machine; their collect item shows the server's favourites and changes them there and locally.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void showsTheQuestionsOfTheIdsWithTheirAnswers() throws Exception {
        // Two questions, ids 101 and 102, each with one topic; their order in data is the order of
        // the pager pages.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
                + "\"answer_option\":\"B\",\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"}]}]},"
                + "{\"id\":102,\"qtype\":3,\"content\":\"<p>二大于一</p>\",\"topic_list\":[{\"id\":12,\"qtype\":3,"
                + "\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"对\"},{\"seq\":\"B\",\"content\":\"错\"}]}]}]}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The ids array must arrive as the question_ids parameter joined with a comma, "101,102".
        ActUtils.toCollectionAct(from, false, new long[]{101, 102}, 2, "11", new String[]{"3"}, "错题本");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The adapter is set once the answer is handled; the background load gets up to 200 rounds
        // of 20 ms.
        for (int i = 0; i < 200 && activity.getViewPager().getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // No timeout is needed: the adapter being set already shows the request was made.
        RecordedRequest request = api.server.takeRequest();
        assertEquals("/qbox_api/v1/question_bank/questions", request.getRequestUrl().encodedPath());
        assertEquals("101,102", request.getRequestUrl().queryParameter("question_ids"));
        assertEquals(2, activity.getViewPager().getAdapter().getCount());
        // The HTML paragraph tags must be gone from the shown text, leaving only the question.
        assertEquals("一加一等于几？", ((TextView) activity.getViewPager().getChildAt(0)
                .findViewById(R.id.answer_panel_content)).getText().toString().trim());
        // The first question's wrapper must have isShowAnswer set to 1, so its answer is shown.
        assertEquals(1, activity.questionWrappers.get(0).isShowAnswer);
    }

    /** No questions show 暂无内容; a refused load shows its error, whose tap asks again. */
    @Test
    public void anEmptyAnswerShowsNoContentAndAFailureRetries() throws Exception {
        // Status 0 with an empty data array is a success with nothing to show.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[]}"));
        CollectionActivity empty = openWrongQuestions();
        TextView text = empty.findViewById(R.id.tv_error_page_desc);
        // The load finishes on another thread, so the test waits for the text before asserting it.
        MockExamServer.waitUntil(() -> "暂无内容".contentEquals(text.getText()));
        assertEquals("暂无内容", text.getText().toString());
        assertTrue(text.isShown());

        // Queued in order: the refusal answers the first load and QUESTIONS answers the retry.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":40010,\"msg\":\"稍后再试\"}}"));
        api.server.enqueue(new MockResponse().setBody(QUESTIONS));
        CollectionActivity failed = openWrongQuestions();
        TextView error = failed.findViewById(R.id.tv_error_page_desc);
        MockExamServer.waitUntil(() -> "获取失败，点击重试".contentEquals(error.getText()));
        assertEquals("获取失败，点击重试", error.getText().toString());
        // Tapping rl_no_data starts the second load, which takes the QUESTIONS answer queued
        // above.
        failed.findViewById(R.id.rl_no_data).performClick();
        MockExamServer.waitUntil(() -> failed.getViewPager().getAdapter() != null);
        assertEquals(1, failed.getViewPager().getAdapter().getCount());
        // The error page must hide once the pager has data.
        assertFalse(error.isShown());
    }

    /**
     * Opens the activity for the single id 101, with the same other arguments as the first test.
     */
    private static CollectionActivity openWrongQuestions() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActUtils.toCollectionAct(from, false, new long[]{101}, 2, "11", new String[]{"3"}, "错题本");
        return Robolectric.buildActivity(CollectionActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * One question, 101, used as the retry's answer and in the favourites test.
     */
    private static final String QUESTIONS = "{\"status\":{\"code\":0},\"data\":["
            + "{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
            + "\"answer_option\":\"B\",\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"}]}]}]}";

    /** A question the server has among the favourites shows collected; a tap takes it off. */
    @Test
    public void aCollectedQuestionShowsCollectedAndATapTakesItOff() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A logged-in user with id 9, the user id the local storage lookup below uses.
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        String kjBaseUrl = DataConstant.kjBaseUrl;
        String base = api.server.url("/").toString();
        // Points the second API base at the local server too, so the favourite calls land on it.
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
        // The app's own server api, whatever another test left in the factory.
        java.lang.reflect.Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        Object planted = serverApi.get(DataApiFactory.getInstance());
        // Cleared so the factory makes a server api on the new base; the saved value is put back
        // in finally.
        serverApi.set(DataApiFactory.getInstance(), null);
        // Three answers, in request order: the questions, then the favourites map marking 101
        // collected, then a plain success for the removal.
        api.server.enqueue(new MockResponse().setBody(QUESTIONS));
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"101\":true}}"));
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0}}"));
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActUtils.toCollectionAct(from, false, new long[]{101}, 2, "11", new String[]{"3"}, "错题本");
            CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            // Item 3 of the bottom bar is the collect item.
            TextView collect = ((BottomBar) activity.findViewById(R.id.bottom_bar)).getItem(3);
            for (int i = 0; i < 200 && !collect.isSelected(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Takes and drops the questions request, so the next request taken is the favourite
            // check.
            api.server.takeRequest();
            // The favourite check must be a separate request that names question 101.
            RecordedRequest asked = api.server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/qbox_api/v1/collect/is_collect", asked.getRequestUrl().encodedPath());
            assertEquals("101", asked.getRequestUrl().queryParameter("question_ids"));
            assertEquals("收藏", collect.getText().toString());
            assertEquals(View.VISIBLE, collect.getVisibility());
            assertTrue(collect.isSelected());
            // The tap must send a removal, since the item is selected at this point.
            collect.performClick();

            RecordedRequest request = api.server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/qbox_api/v1/record/add_myfavorite", request.getRequestUrl().encodedPath());
            assertEquals("101", request.getRequestUrl().queryParameter("question_id"));
            // is_collect "0" asks the server to remove the favourite.
            assertEquals("0", request.getRequestUrl().queryParameter("is_collect"));
            // The item is deselected only after the removal's answer is handled, so the test polls
            // again.
            for (int i = 0; i < 200 && collect.isSelected(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(collect.isSelected());
            // The local record for question 101 and user 9 must also show it as not collected.
            assertFalse(QuestionCollectStorage.getInstance().queryByIdsAndUser("101", 9).get(0).getCollected());
        } finally {
            DataConstant.kjBaseUrl = kjBaseUrl;
            serverApi.set(DataApiFactory.getInstance(), planted);
            // Logging out leaves no user behind for later tests.
            UserHelper.logout(app);
        }
    }
}
