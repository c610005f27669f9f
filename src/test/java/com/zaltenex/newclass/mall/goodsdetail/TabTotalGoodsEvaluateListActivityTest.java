/*
 * Robolectric tests for the screen that lists every evaluation of one goods. Each test swaps a
 * FakeApis proxy into DataApiFactory's private serverApi field, so getGoodsEvaluateList returns
 * canned JSON and the calls map keeps the arguments of each call under its method name. The
 * activity is then built with goods_id 42, and the main looper is drained so the answer reaches
 * the list. RxJava hooks are reset after every test.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * All evaluations of a goods: the page lists the evaluations the server gives for that goods.
 */
@RunWith(RobolectricTestRunner.class)
public class TabTotalGoodsEvaluateListActivityTest {

    @After
    public void schedulersBack() {
        // Puts RxJavaHooks back to their defaults after every test, so hooks installed while
        // opening the page do not carry over into the next test.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheEvaluationsOfTheGoods() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsEvaluateList", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"commentList\":["
                + "{\"user_name\":\"张三\",\"star\":5,\"content\":\"很好\"},{\"user_name\":\"李四\",\"star\":3,\"content\":\"一般\"}]}}",
                GoodsEvaluateListRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        TabTotalGoodsEvaluateListActivity activity = open(answers, calls);

        // The first argument of the evaluation request is the goods id taken from the intent
        // extra.
        assertEquals(42, calls.get("getGoodsEvaluateList")[0]);
        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.tab_total_evaluate_list_recycler_view)).getRecyclerView();
        // Measuring and laying out the RecyclerView makes it create its rows; without this pass
        // getChildAt(0) below would have no child to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView firstUser = list.getChildAt(0).findViewById(R.id.item_course_evaluate_user_name_view);
        // The first row shows the user_name of the first commentList entry.
        assertEquals("张三", firstUser.getText().toString());
    }

    /** A next page that the server answers with a failure is asked for again on the next load-more. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // Twelve evaluations, joined by commas, fill the first page. The next request's second
        // argument is then expected to be 12, the number of rows already loaded.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            page.append(i == 0 ? "" : ",").append("{\"user_name\":\"用户").append(i).append("\",\"star\":5,\"content\":\"好\"}");
        }
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsEvaluateList", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"commentList\":[" + page + "]}}",
                GoodsEvaluateListRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        TabTotalGoodsEvaluateListActivity activity = open(answers, calls);
        PullLoadMoreRecyclerView list = activity.findViewById(R.id.tab_total_evaluate_list_recycler_view);

        // From here on every request is answered with status code 1, so the load-more below gets
        // an error instead of rows.
        answers.put("getGoodsEvaluateList", FakeApis.json("{\"status\":{\"code\":1,\"msg\":\"busy\"}}", GoodsEvaluateListRes.class));
        list.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Argument 1 of the recorded request is 12, the count of rows already shown.
        assertEquals(12, calls.get("getGoodsEvaluateList")[1]);

        list.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure, the second load-more asks from the same position, 12. Had the failed
        // page moved the position on, this value would be larger.
        assertEquals(12, calls.get("getGoodsEvaluateList")[1]);
    }

    /** The page opened on goods 42 with the server's answers; calls keeps each call's arguments. */
    private static TabTotalGoodsEvaluateListActivity open(Map<String, Object> answers, Map<String, Object[]> calls) throws Exception {
        // The fake API must be in place before the activity is built, because setup() runs
        // onCreate, and onCreate issues the first request.
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // serverApi is a private field with no setter here, so reflection replaces it on the
        // singleton.
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        serverApi.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, answers, calls));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabTotalGoodsEvaluateListActivity.class)
                .putExtra("goods_id", 42);
        TabTotalGoodsEvaluateListActivity activity =
                Robolectric.buildActivity(TabTotalGoodsEvaluateListActivity.class, intent).setup().get();
        // Drains the work posted to the main thread, so the answer has reached the adapter before
        // the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
