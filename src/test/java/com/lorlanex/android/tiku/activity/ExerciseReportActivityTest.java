/*
 * Checks the report screen for both of its sources: a paper, given paperId and userAnsId, and a
 * homework, given homeworkId and userHomeworkId. Each test installs a dispatcher that answers by
 * exact path. It returns the paper or homework info, the user's answer detail, the questions'
 * knowledge points, and the notes that place each knowledge point under chapters; anything else
 * gets an empty object. For the paper the answers go through BackgroundMultiTaskService, which the
 * test must run itself, since Robolectric only records a started service. Both tests poll until
 * the tree has a header, a chapter and a knowledge row.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.service.BackgroundMultiTaskService;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The paper report: the knowledge map of the paper's questions, with the user's right answers, from a
 * server on this machine; a homework's report (the chapter exercise record's) makes the same map, an
 * answer counted once however many chapters its knowledge sits under, and opens its solutions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseReportActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void theReportShowsTheKnowledgeMap() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/qbox_api/v1/exam/paper")) {
                    // One group holding questions 101 and 102; both are looked up in the answer
                    // detail below.
                    data = "{\"paper_info\":{\"title\":\"模拟卷一\"},\"question_list\":{\"group_list\":[{\"question_id_list\":[101,102]}]}}";
                } else if (path.equals("/qbox_api/v1/exam/answer_detail")) {
                    // The assertion below counts 101, with is_right 2, as right and 102, with
                    // is_right 0, as not, which gives 1/2.
                    data = "{\"userAnswerDetailList\":{"
                            + "\"101\":{\"is_right\":2,\"score\":1,\"answer_detail\":[{\"is_right\":2,\"answer\":[\"A\"],\"question_id\":101}]},"
                            + "\"102\":{\"is_right\":0,\"score\":0,\"answer_detail\":[{\"is_right\":0,\"answer\":[\"B\"],\"question_id\":102}]}}}";
                } else if (path.equals("/qbox_api/v1/question_bank/knowledge_points")) {
                    // Both questions share knowledge 7, so a single knowledge row gathers two
                    // answers.
                    data = "[{\"id\":7,\"knowledge_id\":7,\"uni_knowledge_id\":7,\"question_id\":101,\"name\":\"会计要素\"},"
                            + "{\"id\":7,\"knowledge_id\":7,\"uni_knowledge_id\":7,\"question_id\":102,\"name\":\"会计要素\"}]";
                } else if (path.equals("/qbox_api/v1/note")) {
                    // Notes are keyed by knowledge id; knowledge 7 sits under one top chapter,
                    // which becomes the row between the header and the knowledge.
                    data = "{\"7\":[{\"id\":1,\"name\":\"第一章 总论\",\"parent_id\":0}]}";
                } else {
                    // An empty object for any other path keeps the screen's other calls from
                    // failing.
                    data = "{}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ExerciseReportActivity.class).putExtra("paperId", "900").putExtra("userAnsId", "55");
        ExerciseReportActivity activity = Robolectric.buildActivity(ExerciseReportActivity.class, intent).setup().get();
        Intent answerTask = null;
        // Polls up to 250 times at 20 ms for the service intent the report starts, idling the main
        // looper between tries.
        for (int i = 0; i < 250 && answerTask == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            answerTask = shadowOf(app).getNextStartedService();
        }
        // The user's answers are gathered by the background service that the report starts.
        Robolectric.buildService(BackgroundMultiTaskService.class, answerTask).create().startCommand(0, 1);
        ListView tree = activity.findViewById(R.id.lv_tree);
        // Waits for three rows: header, chapter and knowledge point.
        for (int i = 0; i < 250 && (tree.getAdapter() == null || tree.getAdapter().getCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("模拟卷一", activity.mTvMiddleTitle.getText().toString());
        // The header, then the chapter and its knowledge point with one of its two questions right.
        assertEquals(3, tree.getAdapter().getCount());
        assertEquals("第一章 总论", tree.getAdapter().getItem(1));
        // A full-width space separates the name from the count; 1/2 is right answers over the
        // point's answered questions, 101 and 102.
        assertEquals("会计要素　答对 1/2", tree.getAdapter().getItem(2));
    }

    @Test
    public void aHomeworkReportShowsItsMapAndOpensItsSolutions() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/qbox_api/v1/work/homeinfo")) {
                    // The homework has questions 101 and 102, but only 101 is given a knowledge
                    // point below.
                    data = "{\"exerciseInfo\":{\"name\":\"第一章\"},\"questionList\":[{\"id\":101,\"qtype\":0},{\"id\":102,\"qtype\":0}]}";
                } else if (path.equals("/qbox_api/v1/work/answer_detail")) {
                    // Here the answers come as a list, each carrying its question_id, rather than
                    // a map keyed by id.
                    data = "{\"homeworkAnswerDetail\":[{\"question_id\":101,\"is_right\":2,\"answer_detail\":[{\"answer\":[\"A\"]}]},"
                            + "{\"question_id\":102,\"is_right\":0,\"answer_detail\":[{\"answer\":[\"B\"]}]}]}";
                } else if (path.equals("/qbox_api/v1/question_bank/knowledge_points")) {
                    // Only 101 has a knowledge point, so 102's wrong answer stays outside the map
                    // and the row reads 1/1.
                    data = "[{\"id\":7,\"knowledge_id\":7,\"uni_knowledge_id\":7,\"question_id\":101,\"name\":\"会计要素\"}]";
                } else if (path.equals("/qbox_api/v1/note")) {
                    // The knowledge sits under two chapters; its one answer counts once.
                    data = "{\"7\":[{\"id\":1,\"name\":\"第一章 总论\",\"parent_id\":0},{\"id\":2,\"name\":\"第二章 资产\",\"parent_id\":0}]}";
                } else {
                    // Any other path gets an empty object, as in the paper test.
                    data = "{}";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Homework extras instead of paper ones. This test runs no service, so the tree must fill
        // from these requests alone.
        Intent intent = new Intent(app, ExerciseReportActivity.class).putExtra("homeworkId", "11").putExtra("userHomeworkId", "22");
        ExerciseReportActivity activity = Robolectric.buildActivity(ExerciseReportActivity.class, intent).setup().get();
        ListView tree = activity.findViewById(R.id.lv_tree);
        for (int i = 0; i < 250 && (tree.getAdapter() == null || tree.getAdapter().getCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The homework title is 章节练习· followed by the exercise's name from homeinfo.
        assertEquals("章节练习·第一章", activity.mTvMiddleTitle.getText().toString());
        // Knowledge 7 sits under two chapters, yet its single answer shows as 1/1, not counted
        // twice.
        assertEquals("会计要素　答对 1/1", tree.getAdapter().getItem(2));
        activity.mRbWrongAnalysis.performClick();
        // Clicking the wrong-analysis button starts HomeworkSolutionActivity; the solution screen
        // is then built from that intent.
        Intent solutions = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkSolutionActivity.class.getName(), solutions.getComponent().getClassName());
        HomeworkSolutionActivity solution = Robolectric.buildActivity(HomeworkSolutionActivity.class, solutions).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the solution pager holds a single page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) solution.findViewById(R.id.vp_solution)).getAdapter().getCount());
    }
}
