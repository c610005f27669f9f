/*
 * Checks that the delivery list requests the parcels of the order named in the intent and shows
 * each parcel's goods name and status text. The fake discover API answers getLogisticsList with
 * one parcel and records its arguments, so the order id that was sent can be checked. After the
 * looper has run, the list is laid out by hand and collect() gathers the visible text of its rows.
 */
package com.zaltenex.newclass.order.delivery;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.zaltenex.newclass.order.R;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.velrono.data.server.discover.response.LogisticsListRes;
import com.zaltenex.android.hqdns.OkHttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's deliveries: the list asks the server for the order's parcels and shows each one's
 * goods and where it stands.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryListActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheOrdersParcels() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Map<String, Object[]> calls = new HashMap<>();
        Field f = DataApiFactory.class.getDeclaredField("discoverjApi");
        f.setAccessible(true);
        // One parcel with status 100, which is asserted below to read "待发货".
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IDiscoverjApi.class, Collections.singletonMap(
                "getLogisticsList", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":[{\"status\":100,"
                        + "\"objName\":\"Accounting textbook\",\"secondCategoryName\":\"CPA\"}]}}",
                        LogisticsListRes.class)), calls));

        // The orderId extra is the long 9L, and the same 9L must come back as the request's second
        // argument.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryListActivity.class).putExtra("orderId", 9L);
        DeliveryListActivity activity = Robolectric.buildActivity(DeliveryListActivity.class, intent).setup().get();
        // Moves the main looper's clock three seconds ahead, so delayed tasks posted by the screen
        // run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // the rows of the list, each laid out
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Exact specs of 1080 by 4000 give the list room for its row; without a layout pass a
        // RecyclerView holds no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        assertTrue(texts.toString(), texts.contains("Accounting textbook"));
        assertTrue(texts.toString(), texts.contains("待发货"));
        // calls holds each call's argument array; index 1 is the second argument.
        assertEquals(9L, calls.get("getLogisticsList")[1]);
    }

    /**
     * Gathers the text of each TextView whose own visibility is VISIBLE, walking the tree depth
     * first.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
