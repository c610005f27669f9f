/*
 * Runs the pay screen twice, each time with fakes planted in DataApiFactory for the order, the
 * pay-method list and the other API. The first test picks the second pay method and pays through a
 * fqlPay URL. FqlPaySDK records a request and the payment ends cancelled, so a "支付取消" toast shows
 * and no screen starts. The second test writes a WeChat id into the app's meta-data and reruns the
 * app's private order set-up. It then checks that this id is sent in the getPayUrl request. The
 * meta-data is cached, so it is cleared before it is changed and after every test.
 */
package com.zaltenex.newclass.order.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenqile.core.FqlPaySDK;
import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.OrderConfig;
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
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay screen: the order the server names is shown with the ways to pay it, and a payment
 * through FenQiLe, whose SDK takes no money here, ends unpaid; WeChat pay sends the app's WeChat id
 * and hands the payment to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void schedulersBack() throws Exception {
        RxJavaHooks.reset();
        // Clears the cached meta-data after each test, since the WeChat test writes WX_APP_ID into
        // it and a later test would otherwise keep reading that copy.
        forgetMetaData();
    }

    @Test
    public void orderIsShownAndFenQiLeLeavesItUnpaid() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object> orders = new HashMap<>();
        orders.put("getOrderInfo", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"orderInfo\":"
                + "{\"id\":7,\"money\":199,\"payed\":0,\"noPayed\":199,\"name\":\"初级会计全程班\",\"state\":0}}}", OrderInfoRes.class));
        // A pay URL with the fqlPay host; the checks below show the payment then goes through
        // FqlPaySDK.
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
        // The order's 199 is shown with the yuan sign and two decimals.
        assertEquals("¥199.00", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        PayTypeLayout payTypes = activity.findViewById(R.id.pay_type_layout);
        OrderPayMethodAdapter adapter = (OrderPayMethodAdapter) payTypes.getAdapter();
        // The Weixin and lepay entries of the fake list make the two rows.
        assertEquals(2, adapter.getItemCount());

        // Selects index 1, the lepay row, before pressing pay.
        adapter.toggleItemAt(1);
        activity.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A recorded request proves the SDK was called; the cancel toast and the absence of any
        // started activity show the payment ended unpaid.
        assertNotNull(FqlPaySDK.getLastRequest());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatPayGoesToWeChatWithTheManifestsAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Checked first on the untouched meta-data: the order config and the manifest give the
        // same WeChat id.
        assertEquals(Manifest.getWxAppId(app), OrderConfig.getConfig().getWxAppId());
        // The WeChat id is a key the tree doesn't hold: the test gives one, and the start's
        // order set-up reads it again.
        forgetMetaData();
        // Writes the id into the package info that Robolectric's package manager serves, which is
        // where the meta-data is read from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("WX_APP_ID", "wx-id");
        // initOrder is private on TikuApp, so reflection calls it on the running application,
        // which therefore has to be a TikuApp.
        Method initOrder = TikuApp.class.getDeclaredMethod("initOrder");
        initOrder.setAccessible(true);
        initOrder.invoke(app);
        FakeApis.runIoAtOnce();
        Map<String, Object> orders = new HashMap<>();
        orders.put("getOrderInfo", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"orderInfo\":"
                + "{\"id\":7,\"money\":199,\"payed\":0,\"noPayed\":199,\"state\":0}}}", OrderInfoRes.class));
        orders.put("getPayUrl", FakeApis.json("{\"status\":{\"code\":0},\"data\":"
                + "{\"payUrl\":\"edu24app://wechatPay?partnerId=1&prepayId=p7&sign=s\"}}", PayUrlRes.class));
        // calls records the arguments of each fake call under its method name; they are read back
        // below.
        Map<String, Object[]> calls = new HashMap<>();
        plant("serverApi", FakeApis.answering(IServerApi.class, orders, calls));
        plant("retrofitKjApi", FakeApis.answering(IRetrofitKjApi.class, java.util.Collections.singletonMap("getPayMethodList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"chId\":\"Weixin\"}]}", PayMethodListRes.class))));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, new HashMap<>()));

        Intent intent = new Intent(app, PayActivity.class).putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((OrderPayMethodAdapter) ((PayTypeLayout) activity.findViewById(R.id.pay_type_layout)).getAdapter()).toggleItemAt(0);
        activity.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sixth argument of getPayUrl must be the id just planted, which shows the rerun
        // set-up passed it through.
        assertEquals("wx-id", calls.get("getPayUrl")[5]);
        // handed to WeChat (not installed here), no "wxpay appid is null"
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The app keeps the meta-data it read first; it is made to read it again. */
    private static void forgetMetaData() throws Exception {
        // metaDataCache is static, so set(null, null) clears it without an instance.
        Field cache = Manifest.MetaData.class.getDeclaredField("metaDataCache");
        cache.setAccessible(true);
        cache.set(null, null);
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
