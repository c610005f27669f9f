/*
 * Opens the real-name verification screen for an application the server refused, using a fake API
 * that records what saveRealApply is given. It checks that the refusal reason is shown and that
 * the female choice is selected for sex 2. Only the owner name is then changed and the form
 * submitted. The recorded arguments must carry the new name together with the card id, the sex and
 * both picture URLs from the refused application. The activity must also be finishing.
 */
package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.response.DistributionRealApplyRes;
import com.lorlanex.android.distribution.data.response.DistributionRealApplyStatusRes;
import com.lorlanex.android.tiku.ui.FakeApis;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * A refused real-name verification shows why and marks the sex it sent, and the corrected details
 * go back to the server with that sex and the card pictures sent before.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionRealVerificationActivityTest {

    /**
     * Resets the Rx hooks, replaces the logged-in user with a blank one and clears the static API
     * field, so that none of these carry into other tests.
     */
    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        UserStore.getInstance().setUser(new User());
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void refusedDetailsAreCorrectedAndSentAgain() throws Exception {
        FakeApis.runIoAtOnce();
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        UserStore.getInstance().setUser(user);
        // The fake fills this map by method name with the arguments each call received, and it is
        // read after the submit.
        Map<String, Object[]> calls = new HashMap<>();
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, FakeApis.answering(DistributionApi.class, Collections.singletonMap("saveRealApply",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"code\":0}}", DistributionRealApplyRes.class)), calls));
        // An auditResult of 2 with a description stands for a refused application. Its realApply
        // holds the details the form starts with: sex 2 and the two card picture URLs.
        DistributionRealApplyStatusRes.RealApplyStatusInfo status = FakeApis.json("{\"auditResult\":2,"
                + "\"auditResultDesc\":\"Name does not match the card\",\"realApply\":{\"name\":\"Li Lei\",\"cardId\":\"110101\",\"sex\":2,"
                + "\"cardFront\":\"http://img/front.jpg\",\"cardBack\":\"http://img/back.jpg\"}}",
                DistributionRealApplyStatusRes.RealApplyStatusInfo.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionRealVerificationActivity.class)
                .putExtra("extra_status", status);
        DistributionRealVerificationActivity activity = Robolectric.buildActivity(DistributionRealVerificationActivity.class, intent).setup().get();
        // The reason text comes straight from auditResultDesc.
        assertEquals("Name does not match the card", ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());
        // the sex it resends is the one marked
        assertTrue(activity.findViewById(R.id.iv_female_bg).isSelected());
        assertFalse(activity.findViewById(R.id.iv_male_bg).isSelected());

        ((EditText) activity.findViewById(R.id.et_card_owner)).setText("Li Lei Jr");
        // The submit goes through the fake API. Idling the looper delivers its answer, so the
        // arguments are recorded and the activity can finish before the checks.
        activity.findViewById(R.id.btn_authentication).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // By position, the arguments are 1 the name, 2 the card id, 5 the sex, and 7 and 8 the
        // front and back picture URLs. Sex 2 is passed as a boxed int, so it is compared with the
        // int 2.
        Object[] sent = calls.get("saveRealApply");
        assertEquals("Li Lei Jr", sent[1]);
        assertEquals("110101", sent[2]);
        assertEquals(2, sent[5]);
        assertEquals("http://img/front.jpg", sent[7]);
        assertEquals("http://img/back.jpg", sent[8]);
        assertTrue(activity.isFinishing());
    }
}
