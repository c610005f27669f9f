/*
 * Drives the order-confirm screen on Robolectric with the server replaced by a fake. The fake
 * answers getCartGroupGoodsList and createOrder from a map keyed by method name. It is set into
 * the DataApiFactory singleton by reflection before the activity is built. Pressing confirm must
 * then start the pay screen with the id and code that the fake's createOrder returned.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;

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
 * Order confirm: the course group the server prices is confirmed into an order, and its pay
 * screen opens for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @After
    public void schedulersBack() {
        // Puts RxJava's hooks back to their defaults, so scheduler changes made for this test do
        // not carry into the next one.
        RxJavaHooks.reset();
    }

    @Test
    public void confirmedOrderGoesToItsPayScreen() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object> answers = new HashMap<>();
        answers.put("getCartGroupGoodsList", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"groupInfo\":{\"name\":\"初级会计全程班\"},"
                + "\"cartInfo\":{\"goodsPrice\":199,\"cartIds\":\"11\",\"goodsIds\":\"5\",\"prices\":{\"payPrice\":199,\"originalPrice\":299}}}}",
                CartGroupInfoRes.class));
        answers.put("createOrder", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"buyOrderId\":7,\"buyOrderCode\":\"C7\"}}",
                CreateOrderRes.class));
        // The field is private, so reflection replaces it, and requests that go through
        // DataApiFactory.getInstance() then meet the fake.
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        serverApi.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, answers));

        // Group 3 and goods "5" match the goodsIds that the fake cart answer carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("extra_group_id", 3).putExtra("extra_goods_id", "5").putExtra("extra_canUseCoupon", false);
        // setup() drives the activity through create, start and resume, so the fake has to be in
        // place before this line.
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // Runs the tasks queued on the main looper, so answers posted back to the main thread
        // reach the views before the click.
        shadowOf(Looper.getMainLooper()).idle();

        // The confirm click leads to createOrder; its buyOrderId 7 and code "C7" are what the pay
        // intent must carry.
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(7L, pay.getLongExtra("extra_order_id", 0));
        assertEquals("C7", pay.getStringExtra("extra_order_code"));
    }
}
