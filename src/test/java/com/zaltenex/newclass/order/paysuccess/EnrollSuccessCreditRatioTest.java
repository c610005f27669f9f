/*
 * Opens EnrollSuccessActivity for a paid order, with the integration API answering getCreditRatio,
 * and reads the stored ratio back through SpUtils. The setup follows EnrollSuccessActivityTest's
 * open(). RxJava is switched first, and the three APIs are planted into DataApiFactory's singleton
 * before the activity is built. The main looper is then idled so the answered requests are handled
 * before the preference is read.
 */
package com.zaltenex.newclass.order.paysuccess;

import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.integration.IntegrationApi;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.zaltenex.android.hqdns.OkHttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a paid order the enroll success screen keeps the server's credit ratio in the app's
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollSuccessCreditRatioTest {

    @After
    public void schedulersBack() {
        // Undoes the RxJava hooks changed for this test.
        RxJavaHooks.reset();
    }

    @Test
    public void creditRatioIsKept() throws Exception {
        FakeApis.runIoAtOnce();
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.singletonMap("getOrderInfo",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"orderInfo\":"
                        + "{\"id\":7,\"money\":199,\"payed\":199,\"noPayed\":0,\"state\":200}}}", OrderInfoRes.class))));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, new HashMap<>()));
        // Unlike EnrollSuccessActivityTest, integrationApi gets an answer here: getCreditRatio
        // returns ratio 0.5.
        plant("integrationApi", FakeApis.answering(IntegrationApi.class, Collections.singletonMap("getCreditRatio",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"ratio\":0.5}}", CreditRatioRes.class))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollSuccessActivity.class)
                .putExtra("extra_pay_money", 199.0).putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7");
        EnrollSuccessActivity activity = Robolectric.buildActivity(EnrollSuccessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 0.5 from the answer comes back as the string "0.5"; the empty default makes a missing
        // entry fail the assertion.
        assertEquals("0.5", SpUtils.getValue(activity, "key_credit_ratio", ""));
    }

    private static void plant(String field, Object api) throws Exception {
        // as the app's start does before its first request
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // Reflection sets the field on the singleton itself, so every later getInstance caller
        // gets the fake; a renamed field throws NoSuchFieldException.
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
