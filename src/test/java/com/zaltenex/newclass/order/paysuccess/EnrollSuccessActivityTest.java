/*
 * Opens EnrollSuccessActivity under Robolectric with fake server APIs and checks which views its
 * order answer leaves showing. open() switches RxJava through FakeApis.runIoAtOnce, puts fakes
 * into DataApiFactory's singleton through plant, builds the activity with the order's extras and
 * idles the main looper. Each test only chooses the getOrderInfo answer and reads views
 * afterwards. The fakes must be planted before the activity is built, since its requests start
 * during setup, and schedulersBack resets the RxJava hooks after every test.
 */
package com.zaltenex.newclass.order.paysuccess;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.integration.IntegrationApi;
import com.velrono.data.server.response.OrderInfoRes;
import com.zaltenex.newclass.order.R;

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
 * The enroll success screen after a payment: once the server names the order paid, a question
 * bank order offers the question bank app.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollSuccessActivityTest {

    @After
    public void schedulersBack() {
        // Clears every hook installed through RxJavaHooks during the test, so a changed scheduler
        // does not reach tests run later in the same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void paidQuestionBankOrderOffersTheApp() throws Exception {
        // A full payment, payed 199 of money 199 with noPayed 0, and proTypeList [8]; with this
        // answer the screen takes its question bank branch.
        EnrollSuccessActivity activity = open(FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"proTypeList\":[8],\"orderInfo\":"
                + "{\"id\":7,\"money\":199,\"payed\":199,\"noPayed\":0,\"state\":200}}}", OrderInfoRes.class));

        assertEquals("下载题库APP", ((TextView) activity.findViewById(R.id.tv_success_message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download_tiku).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.start_to_learn_view).getVisibility());
    }

    @Test
    public void paidOrderWithoutDataShowsTheGenericResult() throws Exception {
        // No data block at all, only a non-zero status code; the screen must still show the paid
        // layout and the start-to-learn view.
        EnrollSuccessActivity activity = open(FakeApis.json("{\"status\":{\"code\":10003}}", OrderInfoRes.class));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.g_pay_success_info).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_to_learn_view).getVisibility());
    }

    /** The screen after paying 199 for order 7 (C7), the server answering getOrderInfo with orderInfo. */
    private static EnrollSuccessActivity open(OrderInfoRes orderInfo) throws Exception {
        FakeApis.runIoAtOnce();
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.singletonMap("getOrderInfo", orderInfo)));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, new HashMap<>()));
        plant("integrationApi", FakeApis.answering(IntegrationApi.class, new HashMap<>()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollSuccessActivity.class)
                .putExtra("extra_pay_money", 199.0).putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7");
        EnrollSuccessActivity activity = Robolectric.buildActivity(EnrollSuccessActivity.class, intent).setup().get();
        // Runs the work still queued on the paused main looper, such as posted answers, so the
        // assertions see the finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void plant(String field, Object api) throws Exception {
        // as the app's start does before its first request
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // The name must match a field DataApiFactory declares exactly, or getDeclaredField throws
        // NoSuchFieldException and the test fails before the activity exists.
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
