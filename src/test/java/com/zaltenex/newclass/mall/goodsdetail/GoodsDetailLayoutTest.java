/*
 * Runs GoodsDetailActivity against the app's own server api and a MockWebServer on the loopback
 * address, then checks what a user sees on the laid-out page. serve() builds a ten-course
 * schedule, answers three endpoints by path fragment, points DataConstant.kjBaseUrl at the server
 * and clears the factory's serverApi. stop() restores the base url, clears RxJava hooks and shuts
 * the server down. The test checks the buy button, the schedule's see-all row and how a schedule
 * row's click area is sized.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.zaltenex.newclass.mall.R;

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

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods detail as a server on this machine gives it: a paid goods, a schedule longer than the
 * eight rows the detail shows, and its comments. What a user taps shows and has its word.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailLayoutTest {

    /**
     * One server per test instance; it is started in serve() and shut down in stop().
     */
    private final MockWebServer server = new MockWebServer();
    private String kjBaseUrl;

    @Before
    public void serve() throws Exception {
        StringBuilder courses = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten courses, with i running from 0 to 9. For i = 3 that gives the name 第3讲, obj_id
            // 103 and has_prelisten 1, since i % 2 turns trial listening off and on in turn.
            courses.append(i > 0 ? "," : "").append("{\"product_name\":\"第").append(i)
                    .append("讲\",\"obj_id\":").append(100 + i).append(",\"has_prelisten\":").append(i % 2).append('}');
        }
        String schedule = "{\"status\":{\"code\":0},\"data\":[{\"categoryName\":\"会计实务\",\"app_goods_products\":[" + courses + "]}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths are matched with contains, so query strings or a prefix on the path don't
                // prevent a match.
                if (path.contains("/getGoodsGroupDetails")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":8,\"name\":\"初级会计全程班\","
                            + "\"origin_price\":299,\"min_price\":199,\"max_price\":199,\"min_sale_price\":199,\"max_sale_price\":199}}");
                }
                if (path.contains("/getGoodsGroupProductListById")) {
                    return new MockResponse().setBody(schedule);
                }
                if (path.contains("/getGoodsGroupComments")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":5,\"commentList\":["
                            + "{\"star\":5,\"content\":\"讲得好\",\"userName\":\"小王\"}]}}");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 takes any free port on the loopback address, which is why url() is read only
        // after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        kjBaseUrl = DataConstant.kjBaseUrl;
        // Cuts the trailing slash from url("/") before it becomes the base the app builds request
        // urls on.
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
        realServerApi();
    }

    /** Has the app build its own server API, which earlier tests may have replaced. */
    private static void realServerApi() throws Exception {
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        serverApi.set(DataApiFactory.getInstance(), null);
    }

    @After
    public void stop() throws Exception {
        // Restored first so later tests don't aim at a server that is being shut down.
        DataConstant.kjBaseUrl = kjBaseUrl;
        RxJavaHooks.reset();
        server.shutdown();
    }

    @Test
    public void paidGoodsShowsItsBuyButtonScheduleRowsAndSeeAll() {
        // Applied before the activity is built so it covers the requests made during setup.
        FakeApis.runIoAtOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("extra_group_id", 8);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView buy = activity.findViewById(R.id.category_course_detail_buy_view);
        assertEquals("立即报名", buy.getText().toString());
        // isShown and a nonzero size together mean the button is visible up its whole parent chain
        // and takes space.
        assertTrue(buy.isShown() && buy.getWidth() > 0 && buy.getHeight() > 0);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measured at its own current width and 10000 pixels tall, so rows far down the page are
        // laid out as children too.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 10000);
        List<String> titles = new ArrayList<>();
        View scheduleRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View click = row.findViewById(R.id.item_schedule_course_layout);
            // Only the first schedule row found is kept.
            if (click != null && scheduleRow == null) {
                scheduleRow = click;
            }
            TextView title = row.findViewById(R.id.text_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // The titles go into the failure message; 查看全部课程 is expected because ten courses are more
        // than the schedule rows the detail shows.
        assertTrue(titles.toString(), titles.contains("查看全部课程"));
        // the row's click view holds the lesson's name and spans the row
        assertTrue(scheduleRow.getWidth() == list.getWidth() && scheduleRow.getHeight() > 0);
        // The name view sits directly inside the click view, not beside it.
        assertEquals(scheduleRow, ((ViewGroup) scheduleRow).findViewById(R.id.item_schedule_course_name).getParent());
    }
}
