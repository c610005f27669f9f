/*
 * Drives the wrong question redo from its count chooser through to hand-in under Robolectric, then
 * checks the removal request and the list messages. JApi calls are answered in-process by the
 * object FakeApis.answering builds, which records each call's arguments in calls by method name.
 * The removal request instead reaches the MockWebServer of the LocalApiServer rule, which has one
 * response queued for it. A Lists subscriber on the default EventBus collects the posted message
 * types; it is registered before any screen starts and unregistered in finally. The main looper is
 * idled after each step so that work posted to it runs.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.WrongQuestionExerciseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.data.response.SubmitHomeworkRes;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.ActUtils;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wrong question book's redo (消灭错题, mode 5): its count chooser opens the wrong question
 * exercise; once handed in, the question answered right leaves the book on a server on this
 * machine and the book's lists are told.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectQueNumForChapterExerciseActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    /**
     * Collects the type of every CommonMessage posted on the default EventBus, in order of
     * arrival.
     */
    public static class Lists {
        final List<CommonMessage.Type> told = new ArrayList<>();

        /**
         * EventBus finds this method by its name and delivers on the main thread, so messages land
         * here only when the test idles the main looper.
         */
        public void onEventMainThread(CommonMessage message) {
            told.add(message.type);
        }
    }

    @After
    public void tearDown() {
        // Hands useApi null for the same field the test replaced, so the answering fake is not
        // left in place for later tests.
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void theRedoTakesTheQuestionAnsweredRightOffTheBook() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // Two questions come back: 101 is single choice with answer B, and 102 is true or false
        // with answer A.
        answers.put("destroyErrorQuestions", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"exerciseInfo\":{\"id\":\"501\",\"name\":\"错题练习\"},\"questionList\":["
                + "{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\",\"topic_list\":[{\"id\":11,\"qtype\":0,"
                + "\"answer_option\":\"B\",\"option_list\":[{\"seq\":\"A\",\"content\":\"一\"},{\"seq\":\"B\",\"content\":\"二\"}]}]},"
                + "{\"id\":102,\"qtype\":3,\"content\":\"<p>二大于一</p>\",\"topic_list\":[{\"id\":12,\"qtype\":3,"
                + "\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"对\"},{\"seq\":\"B\",\"content\":\"错\"}]}]}]}}",
                HomeworkRes.class));
        answers.put("submitHomework", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"homeworkId\":501,\"user_homework_id\":9}}",
                SubmitHomeworkRes.class));
        answers.put("savePracticeDuration", FakeApis.json("{\"status\":{\"code\":0}}", com.lorlanex.android.repository.base.BooleanRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers, calls));
        // The one queued body answers the removal request; any further request to the server would
        // find nothing queued.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"code\":0}}"));
        // Set before the chooser starts, so the screens read category 5 when they start.
        EduPrefStore.getInstance().setSecondCategoryId(RuntimeEnvironment.getApplication(), "5");
        Lists lists = new Lists();
        EventBus.getDefault().register(lists);
        try {
            Activity book = Robolectric.buildActivity(Activity.class).setup().get();
            // The 11L and 3L given here are checked further down: 3L as the third argument of
            // destroyErrorQuestions and 11 as the box_id of the removal.
            ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(book, 11L, 3L, 0, 0, 5, 4, "会计", false);
            SelectQueNumForChapterExerciseActivity chooser = Robolectric.buildActivity(SelectQueNumForChapterExerciseActivity.class,
                    shadowOf(book).getNextStartedActivity()).setup().get();
            // The click only queues an intent on the chooser's shadow; the exercise is built from
            // that intent by hand.
            chooser.findViewById(R.id.tv_begin_exercise).performClick();
            Intent redo = shadowOf(chooser).getNextStartedActivity();
            assertEquals(WrongQuestionExerciseActivity.class.getName(), redo.getComponent().getClassName());

            WrongQuestionExerciseActivity exercise = Robolectric.buildActivity(WrongQuestionExerciseActivity.class, redo).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Index 2 is the third argument the fake recorded for the call that loaded the
            // questions.
            assertEquals(3L, calls.get("destroyErrorQuestions")[2]);
            ((LinearLayout) exercise.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((LinearLayout) exercise.getViewPager().getChildAt(1).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
            exercise.findViewById(R.id.exercise_header_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Waits up to five seconds, so the assertion still works if the request leaves after
            // the idle returns.
            RecordedRequest removal = api.server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(removal.getPath(), removal.getPath().endsWith("/remove_error_questions"));
            String form = URLDecoder.decode(removal.getBody().readUtf8(), "UTF-8");
            // Only 101 was answered right; the trailing & shows the value is exactly 101 and
            // another field follows it.
            assertTrue(form, form.contains("question_ids=101&"));
            assertTrue(form, form.contains("box_id=11"));
            // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time
            // until two messages have arrived.
            for (int i = 0; i < 250 && lists.told.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(lists.told.contains(CommonMessage.Type.ON_REMOVE_WRONG_QUESTION));
            assertTrue(lists.told.contains(CommonMessage.Type.ON_REMOVE_DONE_WRONG_QUESTION));
        } finally {
            // In finally, so a failed assertion does not leave Lists registered to receive later
            // tests' messages.
            EventBus.getDefault().unregister(lists);
        }
    }
}
