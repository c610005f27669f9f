/*
 * Points the study center API at a local mock server through FakeApis before each test and clears
 * it after. The dispatcher answers the course-list path with two courses and every other path with
 * a lesson count of 12, so a row's info line should read 共12节. The test polls until row 1 shows
 * that text, then checks both names and the count. row binds a fresh view holder to read one text
 * view.
 */
package com.lorlanex.android.tiku.mycourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.ui.FakeApis;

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

/** My courses: the study center's list of the user's courses, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityV2Test {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Before
    public void setUp() {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/uc/study/v2/getList")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                            + "{\"goodsId\":5,\"goodsName\":\"一级建造师 全科\"},{\"goodsId\":6,\"goodsName\":\"二级建造师 精讲\"}]}");
                }
                // Every request other than the course list gets this reply.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"lessonCount\":12,\"studyLength\":30}}");
            }
        });
        // The Retrofit base is the server's root URL; the API is put in the mStudyCenterApi slot
        // so the activity uses it.
        FakeApis.useApi("mStudyCenterApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), IStudyCenterApi.class));
    }

    @After
    public void tearDown() {
        FakeApis.useApi("mStudyCenterApi", null);
    }

    @Test
    public void theListShowsTheServersCourses() throws Exception {
        MyCourseActivityV2 activity = Robolectric.buildActivity(MyCourseActivityV2.class).setup().get();
        RecyclerView list = activity.refreshLayout.getRecyclerView();
        // Polls up to 200 times, 20 ms apart, until row 1's info reads 共12节; that needs both the
        // list reply and the row's own reply to be applied.
        for (int i = 0; i < 200 && !"共12节".equals(row(list, 1, R.id.sc_course_info)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("一级建造师 全科", row(list, 0, R.id.sc_course_name));
        assertEquals("二级建造师 精讲", row(list, 1, R.id.sc_course_name));
        assertEquals("共12节", row(list, 1, R.id.sc_course_info));
    }

    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter.getItemCount() <= position) {
            return null;
        }
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }
}
