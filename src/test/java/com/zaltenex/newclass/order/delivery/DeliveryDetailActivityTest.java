/*
 * Checks that a parcel handed to DeliveryDetailActivity.start reaches the detail screen and that
 * its trace is shown. A bare Activity calls start, Robolectric captures the intent it launches,
 * and that intent builds the detail screen. The parcel therefore travels only through the intent.
 * The fake discover API answers getLogisticsDetailInfo with one trace step and records its
 * arguments, so the waybill number that was sent can be checked. The list is then measured and
 * laid out by hand, and collect() gathers its visible text.
 */
package com.zaltenex.newclass.order.delivery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.zaltenex.newclass.order.R;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.velrono.data.server.discover.response.LogisticsDetailRes;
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
 * A parcel's detail: the parcel that the order's screens hand on reaches the detail, which asks
 * the server for its waybill's trace and shows each step.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDetailActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheTraceOfTheParcelHandedOn() throws Exception {
        FakeApis.runIoAtOnce();
        Application app = RuntimeEnvironment.getApplication();
        OkHttpHelper.init(1, app);
        Map<String, Object[]> calls = new HashMap<>();
        Field f = DataApiFactory.class.getDeclaredField("discoverjApi");
        f.setAccessible(true);
        // calls gets the arguments of each fake call under its method name.
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IDiscoverjApi.class, Collections.singletonMap(
                "getLogisticsDetailInfo", FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"context\":\"Left the Beijing hub\","
                        + "\"state\":0,\"time\":1796119200000}]}", LogisticsDetailRes.class)), calls));
        UserBuyDelivery parcel = new UserBuyDelivery();
        parcel.status = 1;
        // The waybill number is checked below as the second argument of the trace request.
        parcel.deliveryNo = "SF1001";
        parcel.objName = "Accounting textbook";

        // A plain Activity is the caller; start() is given it and the parcel, and the launch it
        // makes is captured next.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        DeliveryDetailActivity.start(order, parcel);
        Intent intent = shadowOf(order).getNextStartedActivity();
        DeliveryDetailActivity activity = Robolectric.buildActivity(DeliveryDetailActivity.class, intent).setup().get();
        // idleFor moves the main looper's clock three seconds ahead and runs tasks posted with
        // delays up to then, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates and binds rows only during layout, so it is measured exactly at
        // 1080 by 4000 pixels and laid out to that size before its text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        assertEquals("SF1001", calls.get("getLogisticsDetailInfo")[1]);
        // Putting texts in the message shows what was found when the check fails.
        assertTrue(texts.toString(), texts.contains("Left the Beijing hub"));
    }

    /**
     * Walks the view tree depth first and gathers the text of each TextView whose own visibility
     * is VISIBLE; a visible TextView inside a hidden parent still counts, since only its own flag
     * is checked.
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
