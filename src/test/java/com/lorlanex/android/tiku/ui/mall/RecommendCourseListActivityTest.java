/*
 * Opens the recommended course list with two group ids and checks the request, the first card and
 * what a tap on it opens. The factory's retrofitKjApi slot is set by reflection to an api that
 * answers getBatchGetGoodsGroupCard with one group. That api records each call's arguments in a
 * map. io work runs at once, so one idle of the main looper completes the load. apisBack resets
 * the Rx hooks and clears the slot.
 */
package com.lorlanex.android.tiku.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommended course list (the /recommendCourse route): the group's goods cards come from the
 * server, and a tap opens the goods' detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendCourseListActivityTest {

    @After
    public void apisBack() throws Exception {
        RxJavaHooks.reset();
        useRetrofitKjApi(null);
    }

    private static void useRetrofitKjApi(IRetrofitKjApi api) throws Exception {
        // Reflection writes the private field of the factory reached through getInstance, and null
        // clears it.
        Field field = DataApiFactory.class.getDeclaredField("retrofitKjApi");
        field.setAccessible(true);
        field.set(DataApiFactory.getInstance(), api);
    }

    @Test
    public void groupGoodsShowAndOpenTheirDetail() throws Exception {
        // Set before the activity is built, so its first load already runs on the calling thread.
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // One group, id 31, whose name is the card title checked below.
        answers.put("getBatchGetGoodsGroupCard", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":31,"
                + "\"name\":\"会计实务精讲\",\"origin_price\":199,\"min_price\":199,\"max_price\":199,"
                + "\"min_sale_price\":99,\"max_sale_price\":99,\"lesson_count\":12,\"bought_count\":30,\"limit\":0}]}",
                GoodsGroupRes.class));
        // Filled with each called method's name mapped to the arguments it received, so the test
        // can see what the activity asked for.
        Map<String, Object[]> calls = new HashMap<>();
        useRetrofitKjApi(FakeApis.answering(IRetrofitKjApi.class, answers, calls));

        // Both ids travel as one comma-separated string, and the assertion below shows it reaches
        // the api unchanged.
        Intent intent = new Intent().putExtra("extra_group_id", "31,32").putExtra("extra_title", "推荐课程");
        Activity activity = Robolectric.buildActivity(RecommendCourseListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31,32", calls.get("getBatchGetGoodsGroupCard")[0]);
        // Once the answer has arrived, the loading view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_status_view).getVisibility());

        RecyclerView shown = ((HqwxRefreshLayout) activity.findViewById(R.id.refresh_layout)).getRecyclerView();
        // The raw ints are used as measure specs. With no mode bits set they mean UNSPECIFIED,
        // with 1080 and 1920 as sizes.
        shown.measure(1080, 1920);
        shown.layout(0, 0, 1080, 1920);
        View card = shown.getChildAt(0);
        assertEquals("会计实务精讲", ((TextView) card.findViewById(R.id.text_course_name)).getText().toString());

        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped card opens the goods detail with group id 31 as an int extra.
        assertEquals(31, opened.getIntExtra("extra_group_id", 0));
    }
}
