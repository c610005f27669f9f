/*
 * Tests the proxy sign-up progress screen. Both tests plant a fake otherjApi in DataApiFactory
 * before building the activity with a goods id, a buy order id and the sheet flag. The first test
 * answers getSheetDetail with signState 25, a tip and two step times, and checks that each lands
 * in its text view. The second test gives no answer at first, so the load fails and the status
 * view shows. It then adds the answer and taps the status view's no-data area to reload;
 * afterwards the form layout shows and the status view is gone.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;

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
 * The sign-up progress: a sheet the server says is under audit shows its steps' times and the
 * audit step's tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxySignProgressActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void sheetUnderAuditShowsItsSteps() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field otherjApi = DataApiFactory.class.getDeclaredField("otherjApi");
        otherjApi.setAccessible(true);
        // The two stateMapList entries go to tv_time1 and tv_time2 in that order, as asserted
        // below.
        otherjApi.set(DataApiFactory.getInstance(), FakeApis.answering(IOtherjApi.class, Collections.singletonMap("getSheetDetail",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"signState\":25,\"signStateTips\":\"预计3个工作日内审核完成\","
                        + "\"stateMapList\":[\"2024-03-01 10:00\",\"2024-03-02 09:30\"]}}", ProxySignDetailRes.class))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxySignProgressActivity.class)
                .putExtra("intent_goods_id", 12).putExtra("intent_buy_order_id", 7L).putExtra("sheet_type", true);
        ProxySignProgressActivity activity = Robolectric.buildActivity(ProxySignProgressActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2024-03-01 10:00", ((TextView) activity.findViewById(R.id.tv_time1)).getText().toString());
        assertEquals("2024-03-02 09:30", ((TextView) activity.findViewById(R.id.tv_time2)).getText().toString());
        // With signState 25, the submit step reads "资料提交成功" and the audit tip is shown beside it.
        assertEquals("资料提交成功", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("预计3个工作日内审核完成", ((TextView) activity.findViewById(R.id.tv_audit_tips)).getText().toString());
    }

    @Test
    public void retryAfterAFailedLoadShowsTheSteps() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // no answer at first, so the first request fails
        Map<String, Object> answers = new HashMap<>();
        Field otherjApi = DataApiFactory.class.getDeclaredField("otherjApi");
        otherjApi.setAccessible(true);
        otherjApi.set(DataApiFactory.getInstance(), FakeApis.answering(IOtherjApi.class, answers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxySignProgressActivity.class)
                .putExtra("intent_goods_id", 12).putExtra("intent_buy_order_id", 7L).putExtra("sheet_type", true);
        ProxySignProgressActivity activity = Robolectric.buildActivity(ProxySignProgressActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View statusView = activity.findViewById(R.id.status_view);
        // The failed first load leaves the status view showing.
        assertEquals(View.VISIBLE, statusView.getVisibility());

        // The answer goes into the same map that was handed to the fake above, so the retry finds
        // it; it has no step times, and only visibility is checked after it.
        answers.put("getSheetDetail", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"signState\":25,"
                + "\"signStateTips\":\"预计3个工作日内审核完成\"}}", ProxySignDetailRes.class));
        // rl_no_data sits inside the status view, and tapping it starts the reload.
        statusView.findViewById(R.id.rl_no_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.form_type_layout).getVisibility());
        // On success the form shows and the status view is GONE, not just INVISIBLE.
        assertEquals(View.GONE, statusView.getVisibility());
    }
}
