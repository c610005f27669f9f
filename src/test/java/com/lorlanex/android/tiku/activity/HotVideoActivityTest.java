/*
 * Serves the hot video screen from a dispatcher on the local server and checks the lessons it
 * lists. The dispatcher answers by path. The box ids call records which goods it was asked for,
 * the goods relation call marks course 40, and any other path returns classes whose first entry
 * holds two lessons and whose second holds none. The test polls until both lessons are in the
 * list.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hot videos: the lessons of the exam's goods, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * Written by the dispatcher on the server's thread and read on the test thread, hence
     * volatile.
     */
    private volatile String askedGoods;

    @Test
    public void theListShowsTheServersVideos() throws Exception {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data;
                if (path.equals("/qbox_api/v1/goods/box_ids")) {
                    askedGoods = request.getRequestUrl().queryParameter("goods_id");
                    data = "[7,8]";
                } else if (path.equals("/qbox_api/v1/user/goods_relation")) {
                    data = "{\"40\":true}";
                } else {
                    // Two lessons, for courses 40 and 41, sit in the first class. The second
                    // class's null cur_classes must not add rows or break the list.
                    data = "[{\"cur_classes\":{\"lessons\":[{\"id\":\"1\",\"course_id\":40,\"title\":\"施工管理 第一讲\"},"
                            + "{\"id\":\"2\",\"course_id\":41,\"title\":\"法规 第一讲\"}]}},{\"cur_classes\":null}]";
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        // The exam (second category 11) whose goods good_id_config.properties names.
        EduPrefStore.getInstance().setSecondCategoryId(RuntimeEnvironment.getApplication(), "11");

        HotVideoActivity activity = Robolectric.buildActivity(HotVideoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // About four seconds at most, idling the main looper so answers posted from the network
        // thread are applied.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The goods id the screen asks for is the one configured for second category 11.
        assertEquals("1001", askedGoods);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the course 41 lesson, which the relation answer does not mark, yet it is listed
        // as well.
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_video_item_title);
        assertEquals("法规 第一讲", title.getText().toString());
    }
}
