/*
 * Tests the coupon list screen against a fake IServerApi instead of a server. serve() plants that
 * fake on the factory's serverApi field. Its answers map is the live object the fake reads, so a
 * test can swap a method's answer between loads. Its calls map receives each call's arguments by
 * method name. open() builds the activity and idles until the first load has landed. The tests
 * cover rows and their remark, paging and refresh past the list's end, retry after a failed page,
 * and a decimal rating under a comma locale. They also check that each tab asks for its own type
 * after a recreate.
 */
package com.zaltenex.newclass.coupon;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My coupons: the unused coupons the server lists for the user show as rows, with their remark; a
 * pull-down shows the first page again in their place, loading more adds the next page, also after the list's end.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTypeListActivityTest {

    @After
    public void schedulersBack() {
        // Clears the RxJava hooks that serve() installs through runIoAtOnce.
        RxJavaHooks.reset();
    }

    @Test
    public void unusedCouponsAreListed() throws Exception {
        // The first coupon has a rule condition, and the second has none and a different
        // couponType.
        serve(Collections.singletonMap("getUserCouponList", coupons("{\"total\":2,\"couponInsts\":["
                + "{\"id\":1,\"use_remark\":\"会计课程满减券\",\"couponType\":1,\"begin_time\":1700000000000,\"end_time\":1800000000000,"
                + "\"couponRuleCondition\":{\"value\":50,\"cond_value1\":\"500\"}},"
                + "{\"id\":2,\"use_remark\":\"全场八折券\",\"couponType\":0,\"begin_time\":1700000000000,\"end_time\":1800000000000}]}")));

        CouponTypeListActivity activity = open();

        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.coupon_type_frg_pull_recycler_view)).getRecyclerView();
        // The adapter holds both coupons, and the row check below needs a layout pass first.
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates view holders, so that position 0 has one to
        // inspect.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("会计课程满减券", ((TextView) first.itemView.findViewById(R.id.item_coupon_name_view)).getText().toString());
    }

    @Test
    public void pullDownReplacesTheListAndLoadingMoreAddsTheNextPage() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getUserCouponList", firstPage());
        serve(answers);
        CouponTypeListActivity activity = open();
        PullLoadMoreRecyclerView pull = activity.findViewById(R.id.coupon_type_frg_pull_recycler_view);

        // The answer swapped in after open() is what the next load receives, because the fake
        // reads this same map.
        answers.put("getUserCouponList", lastPage());
        pull.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // 21 rows are shown: the first page's 20 plus coupon 21 appended.
        assertEquals(21, pull.getRecyclerView().getAdapter().getItemCount());

        // after the list's end, a pull-down shows the first page and loading more works again
        answers.put("getUserCouponList", firstPage());
        // The refresh replaces the rows rather than adding to them, so the count drops back to the
        // first page's 20.
        pull.triggerRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, pull.getRecyclerView().getAdapter().getItemCount());
        answers.put("getUserCouponList", lastPage());
        // Loading more still works after an earlier load reached the total of 21.
        pull.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, pull.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aDiscountCouponShowsItsRatingWhereDecimalsAreWrittenWithAComma() throws Exception {
        // The default locale is saved so that the finally block restores it even if an assert
        // fails.
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma, which the rating text must not use.
        Locale.setDefault(Locale.GERMANY);
        try {
            serve(Collections.singletonMap("getUserCouponList", coupons("{\"total\":1,\"couponInsts\":["
                    + "{\"id\":1,\"couponType\":0,\"begin_time\":1700000000000,\"end_time\":1800000000000,"
                    + "\"couponRuleCondition\":{\"value\":0.85,\"cond_value1\":\"100\"}}]}")));

            CouponTypeListActivity activity = open();

            RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.coupon_type_frg_pull_recycler_view)).getRecyclerView();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // A value of 0.85 is shown as 8.5 with a dot, and cond_value1 of 100 becomes the line
            // 满100可用.
            assertEquals("8.5 折\n满100可用", ((TextView) first.itemView.findViewById(R.id.condition)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void loadingMoreAfterAFailedLoadAsksForTheSamePage() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getUserCouponList", firstPage());
        Map<String, Object[]> calls = new HashMap<>();
        serve(answers, calls);
        CouponTypeListActivity activity = open();
        PullLoadMoreRecyclerView pull = activity.findViewById(R.id.coupon_type_frg_pull_recycler_view);

        // With no answer for the method, this load fails.
        answers.remove("getUserCouponList");
        pull.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        answers.put("getUserCouponList", lastPage());
        pull.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // The map keeps only the last call per method. Its second argument is 20, as after the
        // first page of 20, so the failed load did not move it on.
        assertEquals(20, calls.get("getUserCouponList")[1]);
        // The retry appended coupon 21 after the 20 kept from the first page.
        assertEquals(21, pull.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedScreenAsksForEachTabsOwnCoupons() throws Exception {
        final List<Integer> askedTypes = new ArrayList<>();
        // A map subclass whose put records every call's first argument, because a plain map would
        // keep only the last call.
        Map<String, Object[]> calls = new HashMap<String, Object[]>() {
            @Override
            public Object[] put(String method, Object[] args) {
                if (method.equals("getUserCouponList")) {
                    // The first argument is the type a tab asks for.
                    askedTypes.add((Integer) args[0]);
                }
                return super.put(method, args);
            }
        };
        serve(Collections.singletonMap("getUserCouponList", coupons("{\"total\":1,\"couponInsts\":[{\"id\":1,\"couponType\":1}]}")), calls);
        ActivityController<CouponTypeListActivity> controller = Robolectric.buildActivity(CouponTypeListActivity.class).setup();
        // The first creation's loads are finished and then cleared, so only the recreate's
        // requests are counted.
        shadowOf(Looper.getMainLooper()).idle();

        askedTypes.clear();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting makes the check independent of the order the tabs load in. Each of types 1, 2
        // and 3 must be asked for exactly once.
        Collections.sort(askedTypes);
        assertEquals(Arrays.asList(1, 2, 3), askedTypes);
    }

    /** The screen opened, its first load done. */
    private static CouponTypeListActivity open() {
        // setup() runs the activity to resumed, and idling lets the first load's callbacks run.
        CouponTypeListActivity activity = Robolectric.buildActivity(CouponTypeListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first page of 21 coupons: 20 of them, ids 1 to 20. */
    private static UserCouponBeanListRes firstPage() {
        // Builds ids 1 to 20 with no comma before the first. The total of 21 tells the list that
        // one more page remains.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"couponType\":1}");
        }
        return coupons("{\"total\":21,\"couponInsts\":[" + page + "]}");
    }

    /** The last page of 21 coupons: coupon 21. */
    private static UserCouponBeanListRes lastPage() {
        return coupons("{\"total\":21,\"couponInsts\":[{\"id\":21,\"couponType\":1}]}");
    }

    private static UserCouponBeanListRes coupons(String data) {
        // Wraps the data in a success status and parses it into the response type.
        return FakeApis.json("{\"status\":{\"code\":0},\"data\":" + data + "}", UserCouponBeanListRes.class);
    }

    private static void serve(Map<String, Object> answers) throws Exception {
        // Callers that don't check calls get a throwaway map.
        serve(answers, new HashMap<>());
    }

    private static void serve(Map<String, Object> answers, Map<String, Object[]> calls) throws Exception {
        // I/O runs at once and OkHttp is set up before the fake api is planted.
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        // The fake replaces the current factory's serverApi field, reading answers from the given
        // map and writing to calls.
        serverApi.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, answers, calls));
    }
}
