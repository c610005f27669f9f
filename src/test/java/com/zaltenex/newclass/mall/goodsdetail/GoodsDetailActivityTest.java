/*
 * Exercises GoodsDetailActivity on goods 8 with a reflection-built IServerApi that answers each
 * method from a map keyed by its name. open() installs that proxy into the DataApiFactory
 * singleton, starts the activity and drains the main looper, so every test sees the page after the
 * answers are handled. signedInAnswers() adds a signed-in user and a priced goods. chooseClass()
 * opens the 选择班型 popup and lays out its lists so their rows can be clicked by index. The @After
 * clears RxJava hooks and the stored user so neither reaches the next test.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods detail: the screen shows the goods its presenter loads from the server; its coupon line
 * and 选择班型's price keep the decimals of a coupon's value and of the classes' prices, and that
 * price follows the area picked; sharing to a friend works before the content is laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @After
    public void schedulersBack() {
        // Drops any RxJava hook set through open(), putting schedulers back for later tests.
        RxJavaHooks.reset();
        // A fresh User replaces whatever signedInAnswers() stored, so user 9 does not carry over.
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void showsTheGoodsTheServerGives() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsGroupDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":8,"
                + "\"name\":\"初级会计全程班\",\"showTime\":\"3月开课\",\"lessonCount\":40}}", GoodsGroupDetailRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        GoodsDetailActivity activity = open(answers, calls);

        // The detail call's first argument is the id from the extra_group_id extra, 8 here.
        assertEquals(8, calls.get("getGoodsGroupDetail")[0]);
        assertEquals("初级会计全程班",
                ((TextView) activity.findViewById(R.id.category_course_detail_class_name)).getText().toString());
    }

    /** Goods whose activity comes without its group-buy info open as goods with no group buy: no countdown shows. */
    @Test
    public void goodsWithAnActivityButNoInfoShowNoCountdown() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsGroupDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":8,"
                + "\"name\":\"初级会计全程班\",\"activity\":{}}}", GoodsGroupDetailRes.class));
        GoodsDetailActivity activity = open(answers, new HashMap<>());

        assertEquals("初级会计全程班",
                ((TextView) activity.findViewById(R.id.category_course_detail_class_name)).getText().toString());
        // The activity object is empty, so the countdown view stays GONE while the goods' name
        // still shows above.
        assertEquals(View.GONE, activity.findViewById(R.id.goods_detail_activity_view).getVisibility());
    }

    @Test
    public void couponTipsAndChosenClassesKeepTheirDecimals() throws Exception {
        Map<String, Object> answers = signedInAnswers();
        answers.put("getCourseChildGoods", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":1,\"name\":\"基础班\",\"price\":199.5},"
                + "{\"id\":2,\"name\":\"冲刺班\",\"price\":99.9}]}", GoodsGroupMultiSpecificationBeanRes.class));
        answers.put("getGoodsRelative", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"couponList\":["
                + "{\"couponType\":0,\"couponRuleCondition\":{\"value\":0.85,\"cond_value1\":\"300\"}},"
                + "{\"couponType\":1,\"couponRuleCondition\":{\"value\":9.9,\"cond_value1\":\"100\"}}]}}", GoodsRelativeRes.class));
        GoodsDetailActivity activity = open(answers, new HashMap<>());
        // Coupon type 0 reads as a discount, its value 0.85 shown as 8.5折 with the 300 condition;
        // type 1 reads as money off, its 9.9 kept with the decimal; the two are joined by " · ".
        assertEquals("满300可8.5折 · 满100减9.9", ((TextView) activity.findViewById(R.id.text_coupon_content)).getText().toString());

        // 选择班型: one class, then both
        View window = chooseClass(activity, R.id.course_pop_window_flowlayout);
        RecyclerView classes = window.findViewById(R.id.course_pop_window_flowlayout);
        TextView price = window.findViewById(R.id.category_course_pop_window_real_price).findViewById(com.lorsato.R.id.price_number);
        classes.getChildAt(1).performClick();
        // Picking 冲刺班 alone shows its own price, 99.9.
        assertEquals("99.9", price.getText().toString());
        classes.getChildAt(0).performClick();
        // Adding 基础班 sums the picks: 199.5 + 99.9 = 299.4, shown with its decimal.
        assertEquals("299.4", price.getText().toString());
    }

    /** In 选择班型, picking another area clears the class chosen in the first, and its price. */
    @Test
    public void anotherAreaClearsThePriceOfTheClassChosenBefore() throws Exception {
        Map<String, Object> answers = signedInAnswers();
        answers.put("getCourseChildGoods", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":1,\"name\":\"基础班\",\"price\":199.5,\"area_id\":[5]},"
                + "{\"id\":2,\"name\":\"冲刺班\",\"price\":99.9,\"area_id\":[6]}]}", GoodsGroupMultiSpecificationBeanRes.class));
        answers.put("getGoodsAreaList", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":5,\"name\":\"北京\"},{\"id\":6,\"name\":\"上海\"}]}",
                GoodsAreaRes.class));
        GoodsDetailActivity activity = open(answers, new HashMap<>());

        View window = chooseClass(activity, R.id.course_pop_window_flowlayout, R.id.course_area_flowlayout);
        RecyclerView classes = window.findViewById(R.id.course_pop_window_flowlayout);
        RecyclerView areas = window.findViewById(R.id.course_area_flowlayout);
        TextView price = window.findViewById(R.id.category_course_pop_window_real_price).findViewById(com.lorsato.R.id.price_number);
        classes.getChildAt(0).performClick();
        // 基础班 belongs to area 5, and its 199.5 shows once it is picked.
        assertEquals("199.5", price.getText().toString());
        areas.getChildAt(1).performClick();
        // Clicking 上海, area 6, clears that pick, so the price falls back to 0.
        assertEquals("0", price.getText().toString());
    }

    /** Sharing to a WeChat friend goes through while the page's content has no height yet, so no drawing cache. */
    @Test
    public void sharesToAFriendBeforeTheContentHasAHeight() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsGroupDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":8,"
                + "\"name\":\"初级会计全程班\"}}", GoodsGroupDetailRes.class));
        GoodsDetailActivity activity = open(answers, new HashMap<>());
        ViewGroup titleBar = activity.findViewById(R.id.title_bar);
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            // the share icon's container is the title bar's one FrameLayout
            if (titleBar.getChildAt(i) instanceof FrameLayout) {
                // Every FrameLayout child is clicked, not only the first; the popup read below is
                // the latest one opened.
                titleBar.getChildAt(i).performClick();
            }
        }
        // SharePopWindow's getContentView is its header; the buttons sit beside it
        View share = (View) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getParent();
        share.findViewById(com.lorlanex.android.platform.R.id.common_share_pop_wechat_view).performClick();
        // No assertion follows: the test passes when the click and the work it queues on the main
        // looper run without an exception.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods page opened on goods 8 with the server's answers; calls keeps each call's arguments. */
    private static GoodsDetailActivity open(Map<String, Object> answers, Map<String, Object[]> calls) throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // The detail's other parts are read at once (not as Observables); with no answer they are
        // null, which the presenter takes as missing.
        IServerApi api = (IServerApi) Proxy.newProxyInstance(IServerApi.class.getClassLoader(),
                new Class<?>[]{IServerApi.class}, (proxy, method, args) -> {
                    // Each call's arguments are kept under the method name; a later call to the
                    // same method replaces the earlier ones.
                    calls.put(method.getName(), args);
                    Object answer = answers.get(method.getName());
                    if (method.getReturnType() == Observable.class) {
                        // An Observable method with no answer fails with an IOException, so the
                        // caller sees a request error rather than an empty stream.
                        return answer != null ? Observable.just(answer) : Observable.error(new java.io.IOException());
                    }
                    return answer;
                });
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        // Set on the instance that getInstance returns and left there after the test.
        serverApi.set(DataApiFactory.getInstance(), api);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("extra_group_id", 8);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Drains the main looper so answers delivered through it reach the page before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** User 9 signed in, and the server's answer for goods 8: 初级会计全程班, 299, sold at 99.9 to 199.5. */
    private static Map<String, Object> signedInAnswers() {
        User user = new User();
        user.setId(9);
        user.setPassport("pp9");
        // Stored in UserStore before the page is opened, so the user is in place when the activity
        // starts; the @After replaces it.
        UserStore.getInstance().setUser(user);
        Map<String, Object> answers = new HashMap<>();
        answers.put("getGoodsGroupDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":8,\"name\":\"初级会计全程班\","
                + "\"origin_price\":299,\"min_price\":99.9,\"max_price\":199.5,\"min_sale_price\":99.9,\"max_sale_price\":199.5}}", GoodsGroupDetailRes.class));
        return answers;
    }

    /** 选择班型 opened on the page, its lists with the given ids laid out: the window. */
    private static View chooseClass(GoodsDetailActivity activity, int... lists) {
        // Clicking the buy view opens 选择班型; the popup read next is the latest one the application
        // recorded.
        activity.findViewById(R.id.category_course_detail_buy_view).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : lists) {
            RecyclerView list = window.findViewById(id);
            // Exactly 1080 wide and at most 1000 tall, then laid out at the measured height, so
            // the list's rows exist as children and getChildAt(i) reaches the i-th one.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return window;
    }
}
