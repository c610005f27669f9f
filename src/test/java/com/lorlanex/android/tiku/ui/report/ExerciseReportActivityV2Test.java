/*
 * Opens the exercise report through its own start methods and checks what it draws from fake apis.
 * FakeApis.answering builds proxies of ITikuApi, JApi and IOtherjApi that reply from maps keyed by
 * method name and, where given a second map, record each call's arguments. answerTheReport
 * installs all three before any screen is built. apisBack resets RxJavaHooks and nulls the three
 * apis after each test so no test sees another's fakes. One test follows the report to the
 * solutions screen; the other opens the day report and reads its share popup.
 */
package com.lorlanex.android.tiku.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeworkSolutionActivity;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.ExerciseReportRes;
import com.lorlanex.android.tiku.data.response.PaperAdviceRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exercise report that a handed-in chapter exercise opens: the server's report of the answers
 * shows as the counts, the accuracy, the answer card and the study advice; 全部解析 opens the
 * solutions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseReportActivityV2Test {

    @After
    public void apisBack() throws Exception {
        RxJavaHooks.reset();
        FakeApis.useApi("mTikuApi", null);
        FakeApis.useApi("mJApi", null);
        useOtherjApi(null);
    }

    /**
     * DataApiFactory keeps its IOtherjApi in a private field of its shared instance, so reflection
     * writes it; the teardown writes null there.
     */
    private static void useOtherjApi(IOtherjApi api) throws Exception {
        Field field = DataApiFactory.class.getDeclaredField("otherjApi");
        field.setAccessible(true);
        field.set(DataApiFactory.getInstance(), api);
    }

    @Test
    public void handedInAnswersShowAsTheReport() throws Exception {
        // Installs the fakes and returns the map in which the report's api calls record their
        // arguments.
        Map<String, Object[]> calls = answerTheReport();

        Activity chapter = Robolectric.buildActivity(Activity.class).setup().get();
        // The checks below find "22" as getExerciseReport's second argument and "11" as its third,
        // so the two ids reach the api in the opposite order to the one start takes.
        ExerciseReportActivityV2.start(chapter, "11", "22", 5, 2);
        Intent opened = shadowOf(chapter).getNextStartedActivity();
        Activity report = Robolectric.buildActivity(ExerciseReportActivityV2.class, opened).setup().get();
        // Idling the main looper lets the report's posted work run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("22", calls.get("getExerciseReport")[1]);
        assertEquals("11", calls.get("getExerciseReport")[2]);
        // Of the three answers, is_right 2 marks 101 and 103 right and 0 marks 102 wrong, giving
        // 2, 1 and 3. Then 2 of 3 shows as 66%, so the percent is cut down, not rounded to 67.
        assertEquals("2", text(report, R.id.tv_right_count));
        assertEquals("1", text(report, R.id.tv_wrong_count));
        assertEquals("3", text(report, R.id.tv_total_count));
        assertEquals("66%", text(report, R.id.tv_accuracy1));
        // The advice from the JApi fake makes the suggest area visible with that text.
        assertEquals(View.VISIBLE, report.findViewById(R.id.study_suggest_layout).getVisibility());
        assertEquals("先巩固第一章的多选题", text(report, R.id.tv_suggest));

        // The answer card has one section per question type, so qtype 1 and qtype 2 give 2 items.
        // The layout call is what makes the first section's child view exist.
        RecyclerView card = report.findViewById(R.id.recycler_view);
        card.measure(1080, 1920);
        card.layout(0, 0, 1080, 1920);
        assertEquals(2, card.getAdapter().getItemCount());
        // Child 1 of the first section is its inner list, which holds the two qtype 1 questions.
        RecyclerView firstType = (RecyclerView) ((android.view.ViewGroup) card.getChildAt(0)).getChildAt(1);
        assertEquals(2, firstType.getAdapter().getItemCount());

        // 全部解析 hands the homework and the answers on to the solutions.
        report.findViewById(R.id.tv_all_analysis).performClick();
        // The click starts HomeworkSolutionActivity. Building it from that intent shows the intent
        // carries all three questions, one ViewPager page each.
        Intent solutions = shadowOf(report).getNextStartedActivity();
        assertEquals(HomeworkSolutionActivity.class.getName(), solutions.getComponent().getClassName());
        HomeworkSolutionActivity solution = Robolectric.buildActivity(HomeworkSolutionActivity.class, solutions).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) solution.findViewById(R.id.vp_solution)).getAdapter().getCount());
    }

    /** A day exercise handed in opens its report, which offers the day's picture to share. */
    @Test
    public void dayReportFromTheExerciseOffersTheDayToShare() throws Exception {
        // The returned call map is not needed, since the day report is only checked for its popup.
        answerTheReport();
        Activity day = Robolectric.buildActivity(Activity.class).setup().get();
        // The day report shows its share popup by itself after setup and an idle, with no click.
        DayExerciseReportActivity.start(day, "11", "22", 5, 3, 1700000000000L, true);
        Intent opened = shadowOf(day).getNextStartedActivity();
        Robolectric.buildActivity(DayExerciseReportActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric keeps the last popup window shown in the application, and the test reads
        // that one.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Texts are gathered from the whole content tree rather than by id. On failure the message
        // lists every text found.
        List<String> texts = new ArrayList<>();
        collectTexts(share.getContentView(), texts);
        assertTrue(texts.toString(), texts.contains("每日一练 第3天"));
        assertTrue(texts.toString(), texts.contains("今日完成 3 道题"));
    }

    /**
     * Depth-first walk that adds each TextView's text in child order. A TextView, and any subclass
     * of it, is treated as a leaf; other views that are not groups add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private Map<String, Object[]> answerTheReport() throws Exception {
        FakeApis.runIoAtOnce();
        // The report has three questions, two of qtype 1 and one of qtype 2, with one answer
        // detail each.
        Map<String, Object> reports = new HashMap<>();
        reports.put("getExerciseReport", FakeApis.json("{\"status\":{\"code\":0},\"data\":{"
                + "\"homeinfo\":{\"exerciseInfo\":{\"name\":\"第一章\"},\"questionList\":[{\"id\":101,\"qtype\":1},{\"id\":102,\"qtype\":1},{\"id\":103,\"qtype\":2}]},"
                + "\"homeworkAnswer\":{\"homeworkAnswerDetail\":["
                + "{\"question_id\":101,\"is_right\":2,\"answer_detail\":[{\"answer\":[\"A\"]}]},"
                + "{\"question_id\":102,\"is_right\":0,\"answer_detail\":[{\"answer\":[\"B\"]}]},"
                + "{\"question_id\":103,\"is_right\":2,\"answer_detail\":[{\"answer\":[\"A\",\"C\"]}]}]}}}",
                ExerciseReportRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        // Only the ITikuApi fake records into calls; the JApi fake is given no map for calls.
        FakeApis.useApi("mTikuApi", FakeApis.answering(ITikuApi.class, reports, calls));
        Map<String, Object> advice = new HashMap<>();
        advice.put("getExerciseAdvice", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"advice\":\"先巩固第一章的多选题\"}}",
                PaperAdviceRes.class));
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, advice));
        // The IOtherjApi fake gets an empty reply map: the factory field is set, but none of its
        // methods has a reply.
        useOtherjApi(FakeApis.answering(IOtherjApi.class, new HashMap<>()));
        return calls;
    }

    /**
     * Reads a TextView's text by id. It throws ClassCastException if the id names another view
     * type and NullPointerException if the id is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
