/*
 * Opens the distribution home activity on its profit-center tab with a logged-in user and a fake
 * API, then checks the texts on screen. The fake API answers the account request with fixed
 * amounts. Before the activity is built, the user is put into UserStore and the fake is planted
 * into DistributionApiProvider. After the main looper is drained, the visible texts are gathered
 * from the content view. The @After method undoes the user, the fake API and the Rx hooks so that
 * no state leaks into other tests.
 */
package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.response.DistributionAccountInfoRes;
import com.lorlanex.android.tiku.ui.FakeApis;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * The distribution home's profit center shows the logged-in user and the commission account the
 * server returns: what can be drawn, what is still to come in and the total.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionHomeActivityTest {

    /**
     * Runs after every test, even a failing one. RxJavaHooks.reset puts every Rx hook back to its
     * default, plant(null) clears the static API field, and a blank User replaces user 5 in the
     * shared UserStore.
     */
    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        plant(null);
        UserStore.getInstance().setUser(new User());
    }

    @Test
    public void profitCenterShowsTheAccountTheServerReturns() throws Exception {
        // Id and passport are set with the nickname, but only the nickname "Ann" is checked on
        // screen.
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        user.setNickName("Ann");
        UserStore.getInstance().setUser(user);
        FakeApis.runIoAtOnce();
        // The fake answers getAccountByType with status code 0 and a balance of 12.5, a frozen
        // amount of 3 and an amount of 100.
        plant(FakeApis.answering(DistributionApi.class, Collections.singletonMap("getAccountByType",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"balance\":12.5,\"frozen\":3,\"amount\":100}}",
                        DistributionAccountInfoRes.class))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionHomeActivity.class)
                .putExtra(DistributionHomeActivity.EXTRA_TAB, DistributionHomeActivity.TAB_PROFIT_CENTER);
        // setup() drives the activity through create, start and resume and makes it visible.
        // Idling the main looper then runs the work queued on it, so the account answer reaches
        // the views before they are read.
        DistributionHomeActivity activity = Robolectric.buildActivity(DistributionHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        // Each assertion message prints the whole list of texts, so a failure shows what was on
        // screen instead.
        assertTrue(texts.toString(), texts.contains("Ann"));
        // Balance 12.5 is shown with two decimals as "12.50", while frozen 3 appears as "¥3" and
        // amount 100 as "100", each inside its label text.
        assertTrue(texts.toString(), texts.contains("12.50"));
        assertTrue(texts.toString(), texts.contains("待入账金额： ¥3"));
        assertTrue(texts.toString(), texts.contains("累计收入金额  100 元"));
    }

    /**
     * Walks the tree depth first and adds the text of every TextView that isShown. That call needs
     * the view and all its ancestors to be visible, so text inside a hidden container is left out.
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
     * The static "api" field of DistributionApiProvider is replaced through reflection, and the
     * null target in set works only because the field is static. Passing null clears the fake
     * again.
     */
    private static void plant(DistributionApi api) throws Exception {
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, api);
    }
}
