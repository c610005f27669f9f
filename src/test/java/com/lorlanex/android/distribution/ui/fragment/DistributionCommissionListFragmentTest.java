/*
 * Puts the withdrawal records fragment for tab 3 into a bare FragmentActivity, with a fake API
 * that returns one withdrawal in cash state 3. It checks that the request asked for states "3,13".
 * It also checks that the row shows the amount and the card-error label, and that its change-card
 * button starts the bank card dialog with the row's card id and request id. Helpers gather the
 * visible texts and plant the fake API, and the @After method undoes the fake and the Rx hooks.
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
import com.lorlanex.android.distribution.data.response.DistributionCommissionBeanRes;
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
 * The withdrawal records' failed tab asks for both failed states, shows a withdrawal that failed
 * on its card, and its change-card button opens the bank card dialog for that request.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionCommissionListFragmentTest {

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        plant(null);
    }

    @Test
    public void failedWithdrawalOffersToChangeItsCard() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object[]> calls = new HashMap<>();
        // The only row has amount 50, cash state 3, card "6222 0000" and request "req4". The last
        // two must reach the dialog's extras unchanged.
        plant(FakeApis.answering(DistributionApi.class, Collections.singletonMap("getCommissionList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":[{\"amount\":50,\"cashState\":3,"
                        + "\"cardId\":\"6222 0000\",\"requestId\":\"req4\"}]}}", DistributionCommissionBeanRes.class)), calls));

        // A plain FragmentActivity is enough as a host. commitNow adds the fragment at once, and
        // the idle that follows delivers the list answer.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DistributionCommissionListFragment.newInstance(3)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Tab 3 asks for states 3 and 13 together, passed as the single string "3,13" in the third
        // argument.
        assertEquals("3,13", calls.get("getCommissionList")[2]);
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        // The amount 50 is shown with no decimals as "¥50".
        assertTrue(texts.toString(), texts.contains("¥50"));
        assertTrue(texts.toString(), texts.contains("*银行卡号错误"));

        activity.findViewById(R.id.tv_change_bank_number).performClick();
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorlanex.android.distribution.ui.activity.DistributionUpdateBankCardIdDialogActivity", dialog.getComponent().getClassName());
        assertEquals("6222 0000", dialog.getStringExtra("extra_card_id"));
        assertEquals("req4", dialog.getStringExtra("extra_request_id"));
    }

    /**
     * Collects the text of every TextView that isShown, so text under a hidden parent is left out.
     */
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
