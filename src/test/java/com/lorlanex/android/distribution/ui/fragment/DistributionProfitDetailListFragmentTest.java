/*
 * Puts the profit detail list for tab 1 into a bare FragmentActivity, with a fake API returning
 * one order. It checks that the order's name, its profit and its buyer's nickname are shown, and
 * that the request carried the tab's state. The collect helper here looks only at each TextView's
 * own visibility, and plant swaps the static API field. The @After method undoes the fake API and
 * the Rx hooks.
 */
package com.lorlanex.android.distribution.ui.fragment;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.response.DistributionProfitDetailRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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
 * An ambassador's profit detail: the tab asks the server for its state's orders and lists each
 * with its buyer and the profit it brought.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionProfitDetailListFragmentTest {

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        plant(null);
    }

    @Test
    public void tabListsItsOrdersWithTheirProfit() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object[]> calls = new HashMap<>();
        // The only order is "Accounting course" in state 2, with a logAmount of 12.5, 199 paid and
        // buyer "Ann".
        plant(FakeApis.answering(DistributionApi.class, Collections.singletonMap("getTradeOrderListByType",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":[{\"orderName\":\"Accounting course\","
                        + "\"state\":2,\"logAmount\":12.5,\"payed\":199,\"buyUser\":{\"nickName\":\"Ann\"}}]}}",
                        DistributionProfitDetailRes.class)), calls));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DistributionProfitDetailListFragment.newInstance(1)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        assertTrue(texts.toString(), texts.contains("Accounting course"));
        // A logAmount of 12.5 is shown with a plus sign and two decimals as "+12.50".
        assertTrue(texts.toString(), texts.contains("+12.50"));
        assertTrue(texts.toString(), texts.contains("Ann"));
        // the second tab is the entered orders
        assertEquals("2", calls.get("getTradeOrderListByType")[3]);
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility is checked, not its parents', so the text of a visible
        // TextView inside a hidden container is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Swaps the static "api" field of DistributionApiProvider by reflection. Passing null clears
     * it again.
     */
    private static void plant(DistributionApi api) throws Exception {
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, api);
    }
}
