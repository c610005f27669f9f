/*
 * Checks the order-detail screen against fake servers: the status, balance and order-number texts,
 * and the pay button's hand-off to the pay screen. plant() puts two fakes into DataApiFactory by
 * reflection, one answering getOrderDetail and one with no answers for the discover API. The
 * balance asserted is money less payed: 300 − 100 gives the "需要支付 200元" text and the 200.0 pay
 * price.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order detail: an unpaid order the server names shows what is left to pay, and its pay button
 * opens the pay screen for that order and amount.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void unpaidOrderLeadsToItsPayScreen() throws Exception {
        FakeApis.runIoAtOnce();
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.singletonMap("getOrderDetail",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":7,\"buyOrderCode\":\"C7\",\"name\":\"初级会计全程班\","
                        + "\"unPay\":true,\"money\":300,\"payed\":100,\"createDate\":1700000000000}}", OrderDetailRes.class))));
        // An empty answer map still gets planted, so the screen's discover API is a fake too,
        // though this test gives it nothing to answer.
        plant("discoverjApi", FakeApis.answering(IDiscoverjApi.class, new HashMap<>()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("extra_order_id", 7L);
        // The fakes are planted above because setup() runs create, start and resume on this line.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("待付款", ((TextView) activity.findViewById(R.id.tv_pay_status)).getText().toString());
        assertEquals("需要支付 200元", ((TextView) activity.findViewById(R.id.tv_pay_balance)).getText().toString());
        assertEquals("订单号：C7", ((TextView) activity.findViewById(R.id.tv_order_no)).getText().toString());

        ((OrderPriceInfoLayout) activity.findViewById(R.id.order_price_info_layout)).getPayBtn().performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(7L, pay.getLongExtra("extra_order_id", 0));
        // A double is compared within 0.001, so 200.0 matches the amount left to pay.
        assertEquals(200.0, pay.getDoubleExtra("extra_pay_price", 0), 0.001);
    }

    /**
     * Replaces one private API field of the DataApiFactory singleton, chosen by name; a misspelt
     * name fails with NoSuchFieldException.
     */
    private static void plant(String field, Object api) throws Exception {
        // as the app's start does before its first request
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
