/*
 * Drives a WeChat pay answer through the app end to end under Robolectric. The data APIs are
 * swapped for fakes, PayActivity is opened for order 7 with code C7, and a PayResp is then packed
 * and sent through MMessageActV2, so the entry activity is started from an intent and not called
 * directly. The test checks that the entry activity finishes, that the pay screen starts
 * EnrollSuccessActivity with the order code and finishes, and that an EventBus subscriber hears
 * WX_PAY_SUCCESS. RxJavaHooks and the default EventBus are process-wide, so the After method
 * resets the hooks and unregisters the subscriber so that later tests do not inherit them.
 */
package com.android.tiku.selfstudy.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.response.OrderInfoRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.activity.PayActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

import de.greenrobot.event.EventBus;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answer to a paid order, handed to the app as WeChat hands it: the order's pay screen
 * goes on to the enroll result, and the tabs that refresh the user's rights hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** Stands for the tabs and the mall's pay screen, which hear WeChat's pay on the bus. */
    public static class Tab {
        /**
         * Null until a message arrives; if several arrive, the last type wins.
         */
        PayMessage.Type heard;

        /**
         * EventBus finds this handler by its onEventMainThread name and its PayMessage parameter,
         * so renaming either one stops delivery.
         */
        public void onEventMainThread(PayMessage message) {
            heard = message.type;
        }
    }

    /**
     * A single instance, so the After method unregisters exactly what the test registered.
     */
    private final Tab tab = new Tab();

    @After
    public void schedulersBack() {
        // Clears every RxJavaHooks override so that none outlives this test.
        RxJavaHooks.reset();
        // Runs even when the test fails, so the shared bus never keeps this subscriber.
        EventBus.getDefault().unregister(tab);
    }

    @Test
    public void paidAnswerTakesThePayScreenToItsResult() throws Exception {
        FakeApis.runIoAtOnce();
        // The only canned answer: getOrderInfo returns order 7 with money 199, payed 0 and noPayed
        // 199.
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.singletonMap("getOrderInfo",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"orderInfo\":"
                        + "{\"id\":7,\"money\":199,\"payed\":0,\"noPayed\":199,\"state\":0}}}", OrderInfoRes.class))));
        // The other two API fields get fakes with empty answer maps.
        plant("retrofitKjApi", FakeApis.answering(IRetrofitKjApi.class, new HashMap<>()));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, new HashMap<>()));
        Application app = RuntimeEnvironment.getApplication();
        // The extras name the order the pay screen works on and the code that the final assertions
        // expect to be passed on to the result screen.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(app, PayActivity.class)
                .putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7")).setup().get();
        // Runs queued main-looper work, so whatever the pay screen posted while starting finishes
        // before WeChat's answer is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered only now, so the tab hears only messages posted after the pay screen has
        // settled.
        EventBus.getDefault().register(tab);

        // WeChat answers through the SDK's channel, to <application id>.wxapi.WXPayEntryActivity
        PayResp resp = new PayResp();
        // Zero is the WeChat SDK's success code.
        resp.errCode = 0;
        resp.prepayId = "p7";
        Bundle bundle = new Bundle();
        // toBundle stores the response's fields under the SDK's own keys, so the receiving side
        // can rebuild the same PayResp.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target is built from the running app's package name; the assertion below confirms
        // that it resolves to WXPayEntryActivity.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity instead of calling one, so Robolectric records the intent and
        // the test starts the entry activity from that intent.
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // setup drives create through resume with the recorded intent, and the idle that follows
        // lets anything the entry activity posted reach the pay screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        // The intent is read from the pay screen's own shadow, which shows that the pay screen
        // launched the result screen.
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(EnrollSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("C7", result.getStringExtra("extra_order_code"));
        assertTrue(pay.isFinishing());
        assertEquals(PayMessage.Type.WX_PAY_SUCCESS, tab.heard);
    }

    /**
     * Replaces one private field of the DataApiFactory singleton by reflection, so later requests
     * through that field reach the fake. The field name must match the factory's declaration, or
     * getDeclaredField throws NoSuchFieldException.
     */
    private static void plant(String field, Object api) throws Exception {
        // as the app's start does before its first request
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
