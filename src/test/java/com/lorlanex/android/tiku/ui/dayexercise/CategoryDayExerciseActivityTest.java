package com.lorlanex.android.tiku.ui.dayexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.redirect.RedirectManager;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Collections;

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

/** The day exercise tab: today's clock-in, the clock-in summary, the ranking and the comments, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CategoryDayExerciseActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        final long clockTime = today.getTimeInMillis();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/tiku/dayExercise/getUserClockInList")) {
                    data = "[{\"clockInTime\":" + clockTime + ",\"days\":3,\"status\":0,"
                            + "\"remark\":\"{\\\"homeWorkId\\\":7,\\\"homeWorkName\\\":\\\"daily paper\\\",\\\"userHomeWorkId\\\":9}\"}]";
                } else if (path.equals("/tiku/dayExercise/getClockInInfo")) {
                    data = "{\"days\":3,\"count\":120,\"practiceName\":\"daily paper\"}";
                } else if (path.equals("/tiku/dayExercise/getRankingList")) {
                    data = "[{\"rank\":1,\"uName\":\"Li\",\"secondIndex\":\"30\",\"type\":3}]";
                } else if (path.equals("/tiku/comment/queryComment")) {
                    data = "[{\"id\":5,\"name\":\"Wang\",\"content\":\"keep going\",\"thumb_up_num\":2}]";
                } else {
                    data = "null";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        setJApi(ApiFactory.newRetrofitCreate(server.url("/").toString(), JApi.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        setJApi(null);
    }

    private static void setJApi(JApi api) throws Exception {
        Field field = ApiFactory.class.getDeclaredField("mJApi");
        field.setAccessible(true);
        field.set(ApiFactory.getInstance(), api);
    }

    @Test
    public void theBoxTabShowsTodaysClockInTheRankingAndTheComments() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        CategoryDayExerciseActivity activity = Robolectric.buildActivity(CategoryDayExerciseActivity.class).setup().get();
        for (int i = 0; i < 200 && server.getRequestCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("3", text(activity, R.id.tv_days_clock));
        assertEquals("120人已成功打卡", text(activity, R.id.tv_clock_people));
        // Today has a clock-in whose practice was answered: its report can be opened.
        assertEquals("daily paper", text(activity, R.id.tv_paper_name));
        assertEquals("查看报告", text(activity, R.id.tv_exercise));
        TextView rank = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.rank_list)).getChildAt(0);
        assertTrue(rank.getText().toString().contains("Li"));
        assertEquals("keep going", text(activity, R.id.tv_comment_content));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_comment_empty).getVisibility());
    }

    @Test
    public void theClockInLinkOpensTheDayExercise() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(RedirectManager.getInstance().redirect(app, "app://clockin", null, null, null, null));
        assertEquals(CategoryDayExerciseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(CategoryDayExerciseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
