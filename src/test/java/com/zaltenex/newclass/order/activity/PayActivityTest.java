package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenqile.core.FqlPaySDK;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.adapter.OrderPayMethodAdapter;
import com.zaltenex.newclass.order.widget.PayTypeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay screen: the order the server names is shown with the ways to pay it, and a payment
 * through FenQiLe, whose SDK takes no money here, ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void orderIsShownAndFenQiLeLeavesItUnpaid() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object> orders = new HashMap<>();
        orders.put("getOrderInfo", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"orderInfo\":"
                + "{\"id\":7,\"money\":199,\"payed\":0,\"noPayed\":199,\"name\":\"初级会计全程班\",\"state\":0}}}", OrderInfoRes.class));
        orders.put("getPayUrl", FakeApis.json("{\"status\":{\"code\":0},\"data\":"
                + "{\"payUrl\":\"edu24app://fqlPay?attach=%7B%22orderId%22%3A7%7D\"}}", PayUrlRes.class));
        plant("serverApi", FakeApis.answering(IServerApi.class, orders));
        plant("retrofitKjApi", FakeApis.answering(IRetrofitKjApi.class, java.util.Collections.singletonMap("getPayMethodList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"chId\":\"Weixin\"},{\"chId\":\"lepay\"}]}", PayMethodListRes.class))));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, new HashMap<>()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        PayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("初级会计全程班", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("¥199.00", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        PayTypeLayout payTypes = activity.findViewById(R.id.pay_type_layout);
        OrderPayMethodAdapter adapter = (OrderPayMethodAdapter) payTypes.getAdapter();
        assertEquals(2, adapter.getItemCount());

        adapter.toggleItemAt(1);
        activity.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FqlPaySDK.getLastRequest());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void plant(String field, Object api) throws Exception {
        // as the app's start does before its first request
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
