/*
 * Drives CategoryDayExerciseActivity under Robolectric against a MockWebServer that picks a
 * payload by request path and wraps it in an envelope with status code 0. setUp starts the server
 * on the loopback address and writes a Retrofit JApi for it into ApiFactory's private field;
 * tearDown shuts the server down and clears the field. Each test stores a category and subject box
 * in EduPrefStore, opens the activity, then waits for a request count before idling the main
 * looper. The dispatcher reads clockList and comments each time a request arrives, so a test can
 * replace them before opening the activity.
 */
package com.lorlanex.android.tiku.ui.dayexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockInfo;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCalendarModel;
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCommentEmptyModel;
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseRankModel;
import com.lorlanex.android.tiku.ui.mockexam.MockExamServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The day exercise tab: today's clock-in, the clock-in summary, the ranking and the comments, from a server on this machine;
 * a reload after a submit replaces the ranking and the comments, and a seven-day streak counts calendar days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CategoryDayExerciseActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and the request
     * count that settle waits on starts at zero.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Set in setUp because the timestamp depends on today; the streak test overwrites it before
     * opening the activity.
     */
    private String clockList;
    /**
     * One comment by default; the streak test sets an empty array to get the empty-comments row
     * instead.
     */
    private String comments = "[{\"id\":5,\"name\":\"Wang\",\"content\":\"keep going\",\"thumb_up_num\":2}]";

    @Before
    public void setUp() throws Exception {
        // Only the hour is changed, so the timestamp is 09:xx on today's date at whatever time the
        // test runs.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        // The remark is a JSON string inside JSON, so its inner quotes are escaped twice: once for
        // the Java literal and once for the outer JSON value.
        clockList = "[{\"clockInTime\":" + today.getTimeInMillis() + ",\"days\":3,\"status\":0,"
                + "\"remark\":\"{\\\"homeWorkId\\\":7,\\\"homeWorkName\\\":\\\"daily paper\\\",\\\"userHomeWorkId\\\":9}\"}]";
        // The payload is chosen by encoded path alone, with query and method ignored; any other
        // path gets data null inside a success envelope.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/tiku/dayExercise/getUserClockInList")) {
                    data = clockList;
                } else if (path.equals("/tiku/dayExercise/getClockInInfo")) {
                    data = "{\"days\":3,\"count\":120,\"practiceName\":\"daily paper\"}";
                } else if (path.equals("/tiku/dayExercise/getRankingList")) {
                    data = "[{\"rank\":1,\"uName\":\"Li\",\"secondIndex\":\"30\",\"type\":3}]";
                } else if (path.equals("/tiku/comment/queryComment")) {
                    data = comments;
                } else {
                    data = "null";
                }
                // Every response, even for an unknown path, carries status code 0, so only the
                // data part differs between endpoints.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // Port 0 lets the system pick a free port; server.url then puts that port into the
        // Retrofit base URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        setJApi(ApiFactory.newRetrofitCreate(server.url("/").toString(), JApi.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clearing the field stops the ApiFactory singleton from holding this test's shut-down
        // server after the test ends.
        setJApi(null);
    }

    /**
     * Writes the private mJApi field of the ApiFactory singleton by reflection; null resets it.
     */
    private static void setJApi(JApi api) throws Exception {
        Field field = ApiFactory.class.getDeclaredField("mJApi");
        field.setAccessible(true);
        field.set(ApiFactory.getInstance(), api);
    }

    private CategoryDayExerciseActivity openAndLoad() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Category 5 and one subject box with id 11 are stored before the activity is built, so
        // they are in place when it starts.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        // setup() takes the activity through create, start, resume and visible.
        CategoryDayExerciseActivity activity = Robolectric.buildActivity(CategoryDayExerciseActivity.class).setup().get();
        // Four is one request for each payload that the first screen's assertions read: clock
        // list, clock-in info, ranking and comments.
        settle(4);
        return activity;
    }

    /**
     * Blocks until the server has counted at least the given number of requests, then runs 20
     * rounds of a 20 ms sleep followed by a main-looper idle (about 400 ms) so the callbacks of
     * the answered calls run.
     */
    private void settle(int requests) throws InterruptedException {
        MockExamServer.waitUntil(() -> server.getRequestCount() >= requests);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theBoxTabShowsTodaysClockInTheRankingAndTheComments() throws Exception {
        CategoryDayExerciseActivity activity = openAndLoad();

        // The days and the count come from getClockInInfo's 3 and 120; the count is formatted into
        // a longer label.
        assertEquals("3", text(activity, R.id.tv_days_clock));
        assertEquals("120人已成功打卡", text(activity, R.id.tv_clock_people));
        // Today has a clock-in whose practice was answered: its report can be opened.
        assertEquals("daily paper", text(activity, R.id.tv_paper_name));
        assertEquals("查看报告", text(activity, R.id.tv_exercise));
        // The first child of rank_list is the single ranking row served by getRankingList.
        TextView rank = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.rank_list)).getChildAt(0);
        assertTrue(rank.getText().toString().contains("Li"));
        assertEquals("keep going", text(activity, R.id.tv_comment_content));
        // With one comment loaded, the empty-comments view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_comment_empty).getVisibility());
    }

    @Test
    public void aReloadAfterASubmitKeepsOneRankAndOneEmptyCommentsRowAndTheStreakCountsCalendarDays() throws Exception {
        // Eight clock-ins, newest first: today back to five days ago at 09:00, six days ago at 08:00
        // and eight days ago at 22:00 (34 hours before, but with a missed calendar day between).
        StringBuilder list = new StringBuilder();
        for (int back = 0; back <= 8; back++) {
            if (back == 7) continue;
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -back);
            day.set(Calendar.HOUR_OF_DAY, back == 8 ? 22 : back == 6 ? 8 : 9);
            // Entries are written newest first, with id equal to back so the streak assertion can
            // tell them apart; the first entry opens the array.
            list.append(back > 0 ? "," : "[").append("{\"id\":").append(back).append(",\"clockInTime\":").append(day.getTimeInMillis()).append('}');
        }
        clockList = list + "]";
        comments = "[]";
        CategoryDayExerciseActivity activity = openAndLoad();
        // The submit message on the default bus makes the screen load again; idleFor advances the
        // main looper's clock by 500 ms, so tasks posted with a delay of up to that also run.
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Eight is twice the four requests of the first load, so the reload has reached the server
        // again.
        settle(8);

        DayExerciseFragment fragment = (DayExerciseFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DayExerciseFragment).findFirst().get();
        List<Object> rows = fragment.getAdapter().getDatas();
        // Exactly three rows (calendar, one rank, one empty comment) shows the reload replaced the
        // earlier rows instead of appending to them.
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(1) instanceof DayExerciseRankModel && rows.get(2) instanceof DayExerciseCommentEmptyModel);
        // Only today closes seven calendar days in a row.
        for (UserClockInfo info : ((DayExerciseCalendarModel) rows.get(0)).getClockInfoList()) {
            // Today back to six days ago are seven consecutive dates, so id 0 is flagged;
            // yesterday would also need seven days ago, which has no entry, and the 34-hour step
            // from eight to six days ago does not stand in for it.
            assertEquals("clock-in " + info.getId(), info.getId() == 0, info.isContinueSevenDays());
        }
    }

    @Test
    public void theClockInLinkOpensTheDayExercise() {
        Context app = RuntimeEnvironment.getApplication();
        // The link is resolved by RedirectManager, which returns true here, and the next activity
        // started on the application's shadow must be the day exercise screen.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://clockin", null, null, null, null));
        assertEquals(CategoryDayExerciseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the text of the view with the given id, cast to TextView.
     */
    private static String text(CategoryDayExerciseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
