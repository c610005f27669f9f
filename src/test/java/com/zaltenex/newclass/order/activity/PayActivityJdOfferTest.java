/*
 * Checks the JD interest-free row on the pay screen. Three fakes go into DataApiFactory: serverApi
 * for the order info, retrofitKjApi for the pay-method list and otherjApi for the JD offer. The
 * adapter must hold one row for each pay method the server lists. Selecting the JD row must give a
 * JDPayMethod whose note is the server's freeInfo and whose account text combines the offer's
 * maxPeriod and discount.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.adapter.OrderPayMethodAdapter;
import com.zaltenex.newclass.order.entity.paymethod.JDPayMethod;
import com.zaltenex.newclass.order.widget.PayTypeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay screen with a JD interest-free offer: the server's pay methods are the list, and the JD
 * row tells the offer's periods and its discount.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityJdOfferTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void jdOfferShowsOnTheServersPayMethods() throws Exception {
        FakeApis.runIoAtOnce();
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.singletonMap("getOrderInfo",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"orderInfo\":"
                        + "{\"id\":7,\"money\":199,\"payed\":0,\"noPayed\":199,\"state\":0}}}", OrderInfoRes.class))));
        // Two chIds give two rows, Weixin at index 0 and Jd at index 1, which is the order the
        // toggle below relies on.
        plant("retrofitKjApi", FakeApis.answering(IRetrofitKjApi.class, Collections.singletonMap("getPayMethodList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"chId\":\"Weixin\"},{\"chId\":\"Jd\",\"freeInfo\":\"京东白条\"}]}", PayMethodListRes.class))));
        Map<String, Object> offers = new HashMap<>();
        // discount 8.9 and maxPeriod 12; the text asserted below reads "最高12期免息，最高立减8元", so 8.9
        // shows as 8 and is not rounded up to 9.
        offers.put("getJdIouActivity", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"discount\":8.9,\"maxPeriod\":12}}", JdIOURes.class));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, offers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // PayTypeLayout gives its adapter back as a general type, hence the cast to
        // OrderPayMethodAdapter.
        OrderPayMethodAdapter adapter = (OrderPayMethodAdapter) ((PayTypeLayout) activity.findViewById(R.id.pay_type_layout)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Selects index 1, the Jd row; getSelectedItems() then holds only that row, so get(0) is
        // it and the cast checks its type.
        adapter.toggleItemAt(1);
        JDPayMethod jd = (JDPayMethod) adapter.getSelectedItems().get(0);
        assertEquals("京东白条", jd.getNote());
        assertEquals("最高12期免息，最高立减8元", jd.getAccount());
    }

    /**
     * Replaces one private API field of the DataApiFactory singleton by name.
     */
    private static void plant(String field, Object api) throws Exception {
        // as the app's start does before its first request
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
