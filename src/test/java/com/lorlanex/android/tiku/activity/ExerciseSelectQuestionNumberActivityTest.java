/*
 * Drives the everyday exercise path from start to finish under Robolectric. It stores a chosen
 * box, starts the home from its launch intent, taps the everyday row, picks "all" and starts on
 * the chooser, then builds the day exercise from the intent the chooser sent. The API answers are
 * installed only after the intents are checked and before the day exercise is built, because that
 * screen's setup is what calls them. The map handed to the answering API keeps each call's
 * arguments for the final asserts.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.DayExerciseActivity;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.data.response.MaterialListRes;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's everyday exercise row: choosing "all" and starting opens today's exercise of the chosen box. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseSelectQuestionNumberActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void tearDown() {
        // Runs after every test, pass or fail; passing null for each name the test installs keeps
        // its answers from outliving this test.
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void theHomesEverydayExerciseStartsTodaysExerciseOfTheBox() {
        Context app = RuntimeEnvironment.getApplication();
        // Box 11 with category 5 is the one the chooser should pass on. The second category is
        // stored as "2", and the box is saved under 2 as well.
        EduPrefStore.getInstance().setSecondCategoryId(app, "2");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 2,
                Collections.singletonList(new QuestionBox(11L, "会计", 5, 2, 1, true)));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class, launch).setup().get();
        // Idling the main looper runs the work the home posted while starting, before its row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.home_item_everyday_exercise).performClick();
        // Robolectric records started activities without launching them, so the chooser is then
        // built by hand from the recorded intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(ExerciseSelectQuestionNumberActivity.class.getName(), chooser.getComponent().getClassName());
        ExerciseSelectQuestionNumberActivity select = Robolectric.buildActivity(ExerciseSelectQuestionNumberActivity.class, chooser)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // request_all picks all questions; the start button then sends the stored box on with that
        // choice.
        select.findViewById(R.id.request_all).performClick();
        select.findViewById(R.id.tv_start_exercise).performClick();

        Intent exercise = shadowOf(select).getNextStartedActivity();
        assertEquals(DayExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(11L, exercise.getLongExtra("extra_box_id", 0));
        assertEquals(5, exercise.getIntExtra("extra_category_id", 0));

        Map<String, Object[]> calls = new HashMap<>();
        FakeApis.runIoAtOnce();
        // The daily practice answer holds one question, 201, with a single topic, which is why the
        // pager ends with one page. calls receives the arguments of each call made to this API.
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, Collections.singletonMap("getDailyPractice",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"exerciseInfo\":{\"id\":\"601\",\"name\":\"每日一练\"},"
                        + "\"questionList\":[{\"id\":201,\"qtype\":0,\"content\":\"<p>今天的题</p>\",\"topic_list\":[{\"id\":21,"
                        + "\"qtype\":0,\"option_list\":[{\"seq\":\"A\",\"content\":\"甲\"}]}]}]}}", HomeworkRes.class)), calls));
        // The material list answer names material 7 under category 5; 7 is what turns up as the
        // fourth argument of getDailyPractice.
        FakeApis.useApi("mTikuApi", FakeApis.answering(ITikuApi.class, Collections.singletonMap("loadMaterialList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":7,\"category_id\":5,\"name\":\"教材\"}]}",
                        MaterialListRes.class))));
        DayExerciseActivity day = Robolectric.buildActivity(DayExerciseActivity.class, exercise).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Slots 1 to 3 hold three values. 5 is the box's category that went into the intent. 2 is
        // the value stored both as the second category and in the box. 7 is the material from the
        // list answer.
        Object[] request = calls.get("getDailyPractice");
        assertEquals(5L, request[1]);
        assertEquals(2L, request[2]);
        assertEquals(7L, request[3]);
        assertEquals(1, day.getViewPager().getAdapter().getCount());
    }
}
