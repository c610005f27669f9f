/*
 * Walks the trial path from a goods schedule down to the player, with the app's own apis talking
 * to a local HTTP server. The test clears the DataApiFactory singleton and points
 * DataConstant.kjBaseUrl at the server. The server answers two JSON requests by exact path: a
 * schedule with a single course (obj_id 40) and that course's single lesson (lesson_id 31). Each
 * activity is built from the intent the one before it asked to start, and the main looper is
 * drained after each build so the loaded list is bound before its rows are clicked.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.activity.VideoPlayerActivity;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;

import java.lang.reflect.Field;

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

import rx.plugins.RxJavaHooks;

/**
 * The goods detail's trial schedule: a course row opens the course's lessons, and a lesson open to
 * trial listening opens the course player on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScheduleActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The base url as it was before the test, handed back in back().
     */
    private String kjBaseUrl;

    @After
    public void back() {
        RxJavaHooks.reset();
        // Restores the global base url so later tests don't keep pointing at this test's server.
        DataConstant.kjBaseUrl = kjBaseUrl;
    }

    @Test
    public void aScheduleRowLeadsToTheTrialLesson() throws Exception {
        FakeApis.runIoAtOnce();
        freshApis();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // Saved just before it is changed on the next line, so back() can restore it.
        kjBaseUrl = DataConstant.kjBaseUrl;
        // url("/") ends in a slash, which is cut so the base joins the app's paths without a
        // doubled slash and the dispatcher's exact path comparisons still match.
        DataConstant.kjBaseUrl = api.server.url("/").toString().replaceAll("/$", "");
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/mobile/v2/goods/getAllGoodsGroupProductListById")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[{\"showAlias\":\"Accounting\","
                            + "\"scheduleInfo\":[{\"category_id\":0,\"categoryName\":\"Basics\",\"app_goods_products\":"
                            + "[{\"type\":1,\"category_id\":0,\"product_name\":\"Costs\",\"obj_id\":40,\"has_prelisten\":1}]}]}]}");
                }
                // The lesson list answers only for cid 40, the obj_id of the schedule's one
                // course, so a request with any other id falls to the 404 below.
                if (path.equals("/mobile/v2/lessons/all_list_by_course_id") && "40".equals(request.getRequestUrl().queryParameter("cid"))) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"lessonList\":"
                            + "[{\"title\":\"Lesson 1\",\"is_prelisten\":1,\"lesson_id\":31}]}}");
                }
                // Every other request is refused with 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // start records its intent on the plain host activity; that intent is what builds
        // AllScheduleActivity next.
        AllScheduleActivity.start(detail, 7);
        AllScheduleActivity schedule = Robolectric.buildActivity(AllScheduleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1, not 0: the course row is the second item in the schedule's adapter.
        View courseRow = firstRowOf(schedule, R.id.recycler_view, 1);
        assertEquals("Costs", ((TextView) courseRow.findViewById(R.id.item_schedule_course_name)).getText().toString());
        courseRow.findViewById(R.id.item_schedule_course_layout).performClick();
        Intent started = shadowOf(schedule).getNextStartedActivity();
        CourseScheduleDetailActivity lessons = Robolectric.buildActivity(CourseScheduleDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        firstRowOf(lessons, R.id.schedule_detail_recycler_view, 0).findViewById(R.id.course_schedule_lesson_layout).performClick();

        Intent player = shadowOf(lessons).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // lid comes from the lesson's lesson_id 31 and cid from the course's obj_id 40; a missing
        // extra reads as the default 0 and fails the check.
        assertEquals(31, player.getIntExtra("lid", 0));
        assertEquals(40, player.getIntExtra("cid", 0));
    }

    private static View firstRowOf(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so the
        // position must fall inside the 1080 by 1920 area measured above.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A factory of its own, whose apis reach the local server (other tests leave stand-ins in theirs). */
    static void freshApis() throws Exception {
        Field instance = DataApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver is null; the factory's next getInstance call meets
        // a null instance.
        instance.set(null, null);
    }
}
