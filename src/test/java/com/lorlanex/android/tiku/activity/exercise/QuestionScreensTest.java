/*
 * Runs the question screens against real api clients on a local mock server. Its dispatcher
 * records every path asked for and serves chapter practice questions 1 to 5, daily practice
 * questions 11 and 12, one book and a last-chapter record; any other path gets a 404. Each test
 * starts a screen, follows the intents it starts with open, and inspects pages found by their
 * question text through options and checked. The asked list lets the tests prove that a kept
 * exercise is shown again without a second request. A third test feeds a solution through the disk
 * cache and reads its analysis text.
 */
package com.lorlanex.android.tiku.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.ExerciseActivity;
import com.lorlanex.android.tiku.activity.ExerciseSelectQuestionNumberActivity;
import com.lorlanex.android.tiku.activity.HomeworkSolutionActivity;
import com.lorlanex.android.tiku.activity.SelectQueNumForChapterExerciseActivity;
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.databinding.ViewChoiceQuestionOptionBinding;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.home.index.HomeFragmentV1;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The question screens: leaving with 保存进度 and coming back from the entry, the chapter exercise
 * (home's chapter row: 开始练习, then 继续练习) and 每日一练 (继续做题) go on at the kept page with the
 * kept answers, without asking for the questions again; a page rebuilt after paging away shows
 * only its chosen option checked; a solution tells an unanswered question as 未作答.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    /**
     * Written by the dispatcher on the mock server's thread and read by the test, hence
     * synchronized.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    /**
     * Builds one single-choice question whose topic shares its id, with options A, B and C and A
     * right. Its content is the text that the options helper matches pages by.
     */
    private static String choice(int id, String text) {
        return "{\"id\":" + id + ",\"qtype\":0,\"content\":\"<p>" + text + "</p>\",\"topic_list\":[{\"id\":" + id
                + ",\"qtype\":0,\"answer_option\":\"A\",\"option_list\":[{\"seq\":\"A\",\"content\":\"甲\"},"
                + "{\"seq\":\"B\",\"content\":\"乙\"},{\"seq\":\"C\",\"content\":\"丙\"}]}]}";
    }

    /**
     * Joins the questions into a practice reply with exercise id 601; for example, homework(11,
     * 12) gives 第11题 then 第12题.
     */
    private static String homework(int... ids) {
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            // A comma goes before every question but the first.
            list.append(list.length() > 0 ? "," : "").append(choice(id, "第" + id + "题"));
        }
        return "{\"exerciseInfo\":{\"id\":\"601\",\"name\":\"练习\"},\"questionList\":[" + list + "]}";
    }

    @Before
    public void setUp() {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                asked.add(path);
                // Chapter practice serves five questions so there are pages to move far away from.
                // The record's boxId 41, objId 88, objType 1 and bookId 3 match the values the
                // first test later passes to ActUtils.
                String data = path.endsWith("/getChapterPractice") ? homework(1, 2, 3, 4, 5)
                        : path.endsWith("/getDailyPractice") ? homework(11, 12)
                        : path.endsWith("/get_tech_book_list") ? "[{\"id\":7,\"category_id\":5,\"name\":\"教材\"}]"
                        : path.endsWith("/getUserChapterExerciseInfo") ? "{\"lastPracticeTitle\":\"第八章\","
                        + "\"tikuLastChapterExercise\":{\"boxId\":41,\"objId\":88,\"objType\":1,\"chapterName\":\"第八章\",\"bookId\":3}}"
                        : null;
                // Unknown paths get a 404, so a call not listed here fails instead of being
                // answered.
                return data == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        String base = api.server.url("/").toString();
        FakeApis.runIoAtOnce();
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(base, JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(base, ITikuApi.class));
        // Second category 5 matches the category the home fragment is built for; the daily test
        // sets its own.
        EduPrefStore.getInstance().setSecondCategoryId(RuntimeEnvironment.getApplication(), "5");
    }

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void aChapterExerciseKeptOnLeavingIsContinuedFromTheHome() throws InterruptedException {
        // A bare FragmentActivity hosts the home fragment so its chapter row can be clicked.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragmentV1.newInstance(5)).commitNow();
        TextView go = chapterButton(home, "开始练习");
        go.performClick();
        SelectQueNumForChapterExerciseActivity select = open(SelectQueNumForChapterExerciseActivity.class, home);
        select.findViewById(R.id.tv_begin_exercise).performClick();
        ExerciseActivity first = open(ExerciseActivity.class, select);

        // C on the first question (the pager moves on), to the last and back: only C is checked.
        options(first, 0).getChildAt(2).performClick();
        // Paging to the far end and back drops and rebuilds page 0's view, which must then show
        // only C checked.
        page(first, 4);
        page(first, 0);
        assertEquals(Arrays.asList(false, false, true), checked(options(first, 0)));

        // Leaves on page 1, the page the kept progress is expected to reopen at.
        page(first, 1);
        first.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.lorlanex.android.platform.R.id.comment_dialog_right_button).performClick();
        assertTrue(first.isFinishing());

        // The home hears of the kept progress and offers to go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same row's button now reads 继续练习 once the home has heard of the kept progress.
        go = chapterButton(home, "继续练习");
        go.performClick();
        // This time the home opens ChapterExerciseActivity, which starts at page 1 with C kept and
        // with the status view gone.
        ChapterExerciseActivity again = open(ChapterExerciseActivity.class, home);
        assertEquals(1, again.getViewPager().getCurrentItem());
        assertEquals(Arrays.asList(false, false, true), checked(options(again, 0)));
        assertEquals(View.GONE, again.findViewById(R.id.status_view).getVisibility());
        // The chapter list's start of the chapter goes on from its record too.
        ActUtils.toExerciseAct(home, 41L, 3L, 88, 1, 0, 2, "第八章", false);
        // This start also opens at page 1. Across the whole test getChapterPractice was requested
        // only once, so both reopenings used the kept questions.
        assertEquals(1, open(ExerciseActivity.class, home).getViewPager().getCurrentItem());
        assertEquals(1, Collections.frequency(asked, "/tiku/homework/getChapterPractice"));
    }

    @Test
    public void aKeptDayExerciseGoesOnAtItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        // Overrides the category 5 set in setUp; with box 11 chosen, the chooser can start the
        // daily practice.
        EduPrefStore.getInstance().setSecondCategoryId(app, "2");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 2,
                Collections.singletonList(new QuestionBox(11L, "会计", 5, 2, 1, true)));
        ExerciseSelectQuestionNumberActivity select =
                Robolectric.buildActivity(ExerciseSelectQuestionNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.request_all).performClick();
        select.findViewById(R.id.tv_start_exercise).performClick();
        DayExerciseActivity first = open(DayExerciseActivity.class, select);
        // Picks B on question 11; a single choice moves the pager to page 1.
        options(first, 0).getChildAt(1).performClick();
        assertEquals(1, first.getViewPager().getCurrentItem());
        first.onBackPressed();
        // The dialog's right button keeps the progress.
        ShadowDialog.getLatestDialog().findViewById(com.lorlanex.android.platform.R.id.comment_dialog_right_button).performClick();

        select.findViewById(R.id.tv_continue_exercise).performClick();
        DayExerciseActivity again = open(DayExerciseActivity.class, select);
        assertEquals(1, again.getViewPager().getCurrentItem());
        assertEquals(Arrays.asList(false, true, false), checked(options(again, 0)));
        // Only one getDailyPractice request was made in all, so the second screen used the kept
        // questions.
        assertEquals(1, Collections.frequency(asked, "/tiku/homework/getDailyPractice"));
    }

    @Test
    public void anUnansweredQuestionsSolutionSaysSo() {
        // A solution with one question, whose right answer is A, and a recorded answer list that
        // is empty. It is cached under solution_cache before the solution screen is started.
        DataToSolution solution = new DataToSolution();
        solution.homeinfo = new Homeinfo();
        solution.homeinfo.questionList = new Gson().fromJson("[" + choice(1, "第1题") + "]",
                new TypeToken<List<Question>>() {}.getType());
        solution.homeworkAnswer = new Gson().fromJson("{\"homeworkAnswerDetail\":[{\"question_id\":1,\"is_right\":0,"
                + "\"answer_detail\":[{\"question_id\":1,\"topic_id\":1,\"is_right\":0,\"answer\":[]}]}]}", HomeworkAnswer.class);
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        new SimpleDiskLruCache(report).setParcelable("solution_cache", solution);
        // Passes a title and request code 1000; the intent this starts is then built with open.
        HomeworkSolutionActivity.startForResult(report, "全部解析", 1000);
        HomeworkSolutionActivity activity = open(HomeworkSolutionActivity.class, report);
        View page = ((ViewPager) activity.findViewById(R.id.vp_solution)).getChildAt(0);
        // The empty answer list shows as 未作答 beside the right answer A taken from choice.
        assertEquals("你的答案：未作答\n正确答案：A",
                ((TextView) page.findViewById(R.id.solution_analysis)).getText().toString().trim());
    }

    /** The home's chapter row's button, once it reads text. */
    private static TextView chapterButton(FragmentActivity home, String text) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.recycleView);
        TextView button = null;
        // Polls up to 200 times, 20 ms apart, until the button text equals the wanted one. Each
        // pass runs main-looper work, then creates and binds a fresh holder for row 0 by hand, so
        // the list needs no layout. If the adapter never fills, button stays null and the assert
        // fails.
        for (int i = 0; i < 200 && (button == null || !text.equals(button.getText().toString())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.Adapter adapter = list.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
                adapter.bindViewHolder(holder, 0);
                button = holder.itemView.findViewById(R.id.btn_go_on_exercise);
            }
        }
        assertEquals(text, button.getText().toString());
        return button;
    }

    /**
     * Takes the next intent started from the given activity and fails unless it targets type. It
     * then builds that activity and runs its pending main-looper work.
     */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void page(BaseExerciseActivity exercise, int index) {
        // There is no smooth scroll, so the page change is complete after the idle.
        exercise.getViewPager().setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The option rows of the page of the question at index. */
    private static LinearLayout options(BaseExerciseActivity exercise, int index) {
        // Pages are matched by their text because child order need not follow page order. Daily
        // questions are numbered from 11 and all others from 1, so index 0 on a day exercise looks
        // for 第11题.
        String content = "第" + (exercise instanceof DayExerciseActivity ? 11 + index : 1 + index) + "题";
        for (int i = 0; i < exercise.getViewPager().getChildCount(); i++) {
            View page = exercise.getViewPager().getChildAt(i);
            if (((TextView) page.findViewById(R.id.answer_panel_content)).getText().toString().trim().equals(content)) {
                return page.findViewById(R.id.answer_panel_options);
            }
        }
        // Only attached pages are searched, so a page far from the current one is not found.
        throw new AssertionError("no page shows " + content);
    }

    /**
     * Returns one entry per option row, in row order; [false, false, true] means only C is
     * checked.
     */
    private static List<Boolean> checked(LinearLayout options) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            checked.add(ViewChoiceQuestionOptionBinding.bind(options.getChildAt(i)).chktvOptionIcon.isChecked());
        }
        return checked;
    }
}
