/*
 * Tests the order list screen, each test planting a fake serverApi through serve(), which answers
 * getUserOrderBeanListByType with the given JSON orders. The first test checks that an order with
 * 30 of 100 paid shows as to be paid, with a pay action. The second refreshes with a different
 * order and checks that the rebound row drops the earlier order's tag. The third fails a
 * load-more, restores the answer and loads more again, then checks the page argument of the retry.
 * collect() counts only views that are actually shown.
 */
package com.zaltenex.newclass.order.list;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: the list asks the server for the user's orders and shows each, an order paid in part
 * as still to be paid with its rest; a row shows only its own order's tags.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGroupListActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheUsersOrders() throws Exception {
        // State 150 with 30 of 100 paid; both "待付款" and "去支付" must appear.
        serve(new HashMap<>(), "[{\"id\":9,\"name\":\"Accounting class\",\"state\":150,\"money\":100,\"payed\":30}]");

        OrderGroupListActivity activity = Robolectric.buildActivity(OrderGroupListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        // Gathers text from the whole window's decor view, so text anywhere on the screen counts.
        collect(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Accounting class"));
        assertTrue(texts.toString(), texts.contains("待付款"));
        assertTrue(texts.toString(), texts.contains("去支付"));
    }

    @Test
    public void aRowOfAnOrderWithoutDetailsShowsNoTags() throws Exception {
        // The map is kept so the second serve() below can put a new answer into it.
        Map<String, Object> answers = new HashMap<>();
        // The one detail's alias "基础班" must show as a tag on the row.
        serve(answers, "[{\"id\":9,\"name\":\"Accounting class\",\"buyOrderDetailList\":[{\"alias\":\"基础班\"}]}]");
        OrderGroupListActivity activity = Robolectric.buildActivity(OrderGroupListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout all = activity.findViewById(R.id.smart_refresh_layout);
        List<String> texts = new ArrayList<>();
        collect(all, texts);
        assertTrue(texts.toString(), texts.contains("基础班"));

        // a pull-down binds the same row to an order with no details
        serve(answers, "[{\"id\":10,\"name\":\"Tax class\"}]");
        all.autoRefresh();
        // autoRefresh animates before its refresh fires; moving the looper clock two seconds ahead
        // lets those delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        texts.clear();
        collect(all, texts);
        assertTrue(texts.toString(), texts.contains("Tax class"));
        // "Tax class" without "基础班" means the tag was cleared when the row was bound again.
        assertFalse(texts.toString(), texts.contains("基础班"));
    }

    @Test
    public void aLoadMoreTriedAgainAfterAFailureAsksForTheSamePage() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        StringBuilder firstPage = new StringBuilder("[");
        // Twenty orders, ids 1 to 20, make the first page.
        for (int i = 1; i <= 20; i++) {
            firstPage.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"Class ").append(i).append("\"}");
        }
        serve(answers, firstPage.append("]").toString());
        Map<String, Object[]> calls = new HashMap<>();
        Field f = DataApiFactory.class.getDeclaredField("serverApi");
        f.setAccessible(true);
        // Replants over serve()'s fake with one on the same answers map that also records calls,
        // so later edits to the map still reach the screen's requests.
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, answers, calls));
        OrderGroupListActivity activity = Robolectric.buildActivity(OrderGroupListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout all = activity.findViewById(R.id.smart_refresh_layout);
        // The load-more listener is private, so reflection fetches it and the test calls
        // onLoadMore directly instead of driving a pull-up gesture.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);

        // a pull-up whose page fails, then a pull-up that gets it
        Object page = answers.remove("getUserOrderBeanListByType");
        ((OnLoadMoreListener) listener.get(all)).onLoadMore(all);
        // Lets the failed load finish before the answer is put back.
        shadowOf(Looper.getMainLooper()).idle();
        answers.put("getUserOrderBeanListByType", page);
        ((OnLoadMoreListener) listener.get(all)).onLoadMore(all);
        shadowOf(Looper.getMainLooper()).idle();

        // The second argument is 20 after the retry, the size of the first page, so the failed
        // pull-up did not move the page on.
        assertEquals(20, calls.get("getUserOrderBeanListByType")[1]);
    }

    /** Has the server answer the order list with these orders. */
    private static void serve(Map<String, Object> answers, String orders) throws Exception {
        // Each call builds a new fake over the given map and plants it, so the latest serve()
        // decides what the screen meets.
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        answers.put("getUserOrderBeanListByType", FakeApis.json("{\"status\":{\"code\":0},\"data\":" + orders + "}", UserOrderBeanListRes.class));
        Field f = DataApiFactory.class.getDeclaredField("serverApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, answers));
    }

    /**
     * isShown() needs the view and all its ancestors to be visible and attached to a window, so
     * text in hidden containers or detached rows is not counted.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
