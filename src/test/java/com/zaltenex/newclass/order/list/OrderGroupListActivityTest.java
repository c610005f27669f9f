package com.zaltenex.newclass.order.list;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: the list asks the server for the user's orders and shows each, an order paid in part
 * as still to be paid with its rest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGroupListActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheUsersOrders() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field f = DataApiFactory.class.getDeclaredField("serverApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IServerApi.class, Collections.singletonMap(
                "getUserOrderBeanListByType", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":9,"
                        + "\"name\":\"Accounting class\",\"state\":150,\"money\":100,\"payed\":30}]}",
                        UserOrderBeanListRes.class))));

        OrderGroupListActivity activity = Robolectric.buildActivity(OrderGroupListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Accounting class"));
        assertTrue(texts.toString(), texts.contains("待付款"));
        assertTrue(texts.toString(), texts.contains("去支付"));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
