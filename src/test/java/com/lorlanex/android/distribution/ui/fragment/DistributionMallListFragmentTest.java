/*
 * Checks the distribution mall fragment and its goods card against a fake DistributionApi, which
 * is planted by reflection in DistributionApiProvider's static field. The list test builds a proxy
 * that answers getPromoteGoodsGroupList from JSON and records each call's arguments by method
 * name. It adds the fragment to a bare FragmentActivity, gathers the visible texts and clicks the
 * promote button. The two card tests bind one card twice to check that values from the first item
 * do not linger. The After method resets RxJava hooks and removes the fake, so later tests see
 * neither.
 */
package com.lorlanex.android.distribution.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionGoodsGroupListBean;
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean;
import com.lorlanex.android.distribution.data.response.DistributionPromoteGoodsGroupRes;
import com.lorlanex.android.distribution.widget.DistributionGoodsCardView;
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

/**
 * The promote mall lists the goods of an exam with what promoting each earns, and promoting one
 * opens its poster dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionMallListFragmentTest {

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        plant(null);
    }

    @Test
    public void listsGoodsWithTheirFeeAndPromotesOne() throws Exception {
        FakeApis.runIoAtOnce();
        // Filled by the fake with each method's arguments; index 1 of the list call is expected to
        // be 7, the id given to newInstance.
        Map<String, Object[]> calls = new HashMap<>();
        // Min and max promote fee are both 20, and the earn label is expected to show that one
        // amount.
        plant(FakeApis.answering(DistributionApi.class, Collections.singletonMap("getPromoteGoodsGroupList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"dataList\":[{\"id\":31,\"name\":\"Tax law course\","
                        + "\"minPromoteFee\":20,\"maxPromoteFee\":20,\"minPromotePrice\":199,\"maxPromotePrice\":199}]}}",
                        DistributionPromoteGoodsGroupRes.class)), calls));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the looper is idled.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DistributionMallListFragment.newInstance(7)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<TextView> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) {
            shown.add(text.getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("Tax law course"));
        assertTrue(shown.toString(), shown.contains("赚¥20"));
        assertEquals(7, calls.get("getPromoteGoodsGroupList")[1]);

        // findViewById returns the first tv_buy in the tree, the promote button of the one listed
        // item.
        activity.findViewById(R.id.tv_buy).performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorlanex.android.distribution.ui.activity.DistributionPosterDialogActivity", poster.getComponent().getClassName());
        // The poster screen gets the chosen goods as a serializable bean under extra_poster,
        // carrying id 31 and its name.
        DistributionInvitePosterBean bean = (DistributionInvitePosterBean) poster.getSerializableExtra("extra_poster");
        assertEquals(31, bean.getCourseId());
        assertEquals("Tax law course", bean.getCourseName());
    }

    @Test
    public void aCardReusedFromAFreeItemShowsThePricedItemsOriginalPrice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DistributionGoodsCardView card = new DistributionGoodsCardView(activity);
        // The first item has a discount and no prices; the second has an origin price of 299 above
        // its promote price of 199, so after rebinding the original price must be visible.
        card.setGoodsInfo(FakeApis.json("{\"id\":30,\"name\":\"Gift\",\"minPromoteDiscount\":10,\"maxPromoteDiscount\":10}",
                DistributionGoodsGroupListBean.class));
        card.setGoodsInfo(FakeApis.json("{\"id\":31,\"name\":\"Tax law course\",\"originPrice\":299,"
                + "\"minPrice\":299,\"maxPrice\":299,\"minPromotePrice\":199,\"maxPromotePrice\":199}",
                DistributionGoodsGroupListBean.class));

        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_original_price).getVisibility());
    }

    @Test
    public void aCardReusedFromADiscountedItemDropsTheDiscountForAnItemWithout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DistributionGoodsCardView card = new DistributionGoodsCardView(activity);
        card.setGoodsInfo(FakeApis.json("{\"id\":30,\"minPromoteDiscount\":10,\"maxPromoteDiscount\":10}",
                DistributionGoodsGroupListBean.class));
        // The second item has no discount fields, so the discount text left from item 30 must be
        // cleared to empty.
        card.setGoodsInfo(FakeApis.json("{\"id\":31}", DistributionGoodsGroupListBean.class));

        assertEquals("", ((TextView) card.findViewById(R.id.tv_discount)).getText().toString());
    }

    private static void collect(View view, List<TextView> texts) {
        // isShown also needs every ancestor to be visible, so texts in hidden parts of the layout
        // are left out of the list.
        if (view instanceof TextView && view.isShown()) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void plant(DistributionApi api) throws Exception {
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        // The field is static, so the target object is null; passing null as the value removes the
        // fake.
        f.set(null, api);
    }
}
