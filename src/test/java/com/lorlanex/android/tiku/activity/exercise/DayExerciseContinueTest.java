/*
 * Runs the daily exercise twice against real Retrofit clients pointed at a local mock server. The
 * first run starts from the question-number chooser, answers B on the single question and leaves
 * through the back dialog's right button, keeping its progress. After the chooser is paused and
 * resumed, its continue button shows. The second run, opened from that button, must still have B
 * checked. The open helper checks that each started intent targets DayExerciseActivity and builds
 * that screen from it.
 */
package com.lorlanex.android.tiku.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.ExerciseSelectQuestionNumberActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.databinding.ViewChoiceQuestionOptionBinding;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The everyday exercise kept on leaving is offered again (继续做题) and opens with its answers. */
@RunWith(RobolectricTestRunner.class)
public class DayExerciseContinueTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void aKeptDayExerciseIsContinuedWithItsAnswers() {
        // getDailyPractice returns one question, 201, with options A and B, and get_tech_book_list
        // returns one book. Every other path gets empty data.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = path.endsWith("/getDailyPractice") ? "{\"exerciseInfo\":{\"id\":\"601\",\"name\":\"每日一练\"},"
                        + "\"questionList\":[{\"id\":201,\"qtype\":0,\"content\":\"<p>今天的题</p>\",\"topic_list\":[{\"id\":21,"
                        + "\"qtype\":0,\"option_list\":[{\"seq\":\"A\",\"content\":\"甲\"},{\"seq\":\"B\",\"content\":\"乙\"}]}]}]}"
                        : path.endsWith("/get_tech_book_list") ? "[{\"id\":7,\"category_id\":5,\"name\":\"教材\"}]" : "{}";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        String base = api.server.url("/").toString();
        FakeApis.runIoAtOnce();
        // Both api fields point at the mock server; tearDown sets them back to null.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(base, JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(base, ITikuApi.class));
        Context app = RuntimeEnvironment.getApplication();
        // Second category 2 with one chosen box, 11 under category 5, gives the chooser a subject
        // to build the exercise from.
        EduPrefStore.getInstance().setSecondCategoryId(app, "2");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 2,
                Collections.singletonList(new QuestionBox(11L, "会计", 5, 2, 1, true)));

        ActivityController<ExerciseSelectQuestionNumberActivity> chooser =
                Robolectric.buildActivity(ExerciseSelectQuestionNumberActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ExerciseSelectQuestionNumberActivity select = chooser.get();
        select.findViewById(R.id.request_all).performClick();
        select.findViewById(R.id.tv_start_exercise).performClick();
        DayExerciseActivity first = open(shadowOf(select).getNextStartedActivity());
        ((LinearLayout) first.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options)).getChildAt(1).performClick();
        first.onBackPressed();
        // The back press opens a dialog, and its right button is the choice that keeps progress
        // and lets the screen finish.
        ShadowDialog.getLatestDialog().findViewById(com.lorlanex.android.platform.R.id.comment_dialog_right_button).performClick();
        assertTrue(first.isFinishing());

        // Pausing and resuming the chooser stands for the return from the exercise; the continue
        // button is only checked after it.
        chooser.pause().resume();
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_continue_exercise).getVisibility());
        select.findViewById(R.id.tv_continue_exercise).performClick();
        DayExerciseActivity again = open(shadowOf(select).getNextStartedActivity());
        LinearLayout options = again.getViewPager().getChildAt(0).findViewById(R.id.answer_panel_options);
        // Row 1 is B, the option picked in the first run.
        assertTrue(ViewChoiceQuestionOptionBinding.bind(options.getChildAt(1)).chktvOptionIcon.isChecked());
    }

    /**
     * Fails unless the intent targets DayExerciseActivity. It then builds that screen, runs
     * pending main-looper work and checks that the pager has exactly one page, for the one
     * question served.
     */
    private static DayExerciseActivity open(Intent intent) {
        assertEquals(DayExerciseActivity.class.getName(), intent.getComponent().getClassName());
        DayExerciseActivity day = Robolectric.buildActivity(DayExerciseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, day.getViewPager().getAdapter().getCount());
        return day;
    }
}
