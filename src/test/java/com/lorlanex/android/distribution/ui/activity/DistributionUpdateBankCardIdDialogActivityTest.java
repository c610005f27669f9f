/*
 * Checks the bank card dialog for a failed withdrawal. A new card number is typed with spaces and
 * submitted, and the fake updateCommissionApplyCardId must get the number without spaces and the
 * request id from the intent. The test class itself subscribes to EventBus to catch the single
 * LogicMessage the dialog sends once the server accepts the change. The @After method undoes the
 * user, the subscription, the Rx hooks and the planted API.
 */
package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.response.DistributionRealApplyRes;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * A withdrawal paid to a wrong card: the new card number goes to the server for that request, and
 * once it is taken the withdrawal records are told to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionUpdateBankCardIdDialogActivityTest {

    /**
     * Collects the type of every LogicMessage posted while this test is subscribed, in the order
     * they arrive.
     */
    private final List<LogicType> events = new ArrayList<>();

    /**
     * This EventBus version finds subscriber methods by the public name onEvent and calls this one
     * for each posted LogicMessage.
     */
    public void onEvent(LogicMessage message) {
        events.add(message.type);
    }

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        UserStore.getInstance().setUser(new User());
        // Unsubscribes so that this test object no longer receives events after the test.
        EventBus.getDefault().unregister(this);
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void newCardGoesToTheRequestAndTheRecordsReload() throws Exception {
        FakeApis.runIoAtOnce();
        User user = new User();
        user.setId(5);
        user.setPassport("pp5");
        UserStore.getInstance().setUser(user);
        // Subscribes before the dialog is built so that no event it posts is missed.
        EventBus.getDefault().register(this);
        Map<String, Object[]> calls = new HashMap<>();
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, FakeApis.answering(DistributionApi.class, Collections.singletonMap("updateCommissionApplyCardId",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"code\":0}}", DistributionRealApplyRes.class)), calls));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionUpdateBankCardIdDialogActivity.class)
                .putExtra("extra_card_id", "6222 0000 1111").putExtra("extra_request_id", "req9");
        DistributionUpdateBankCardIdDialogActivity activity = Robolectric.buildActivity(DistributionUpdateBankCardIdDialogActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_bank_card_number)).setText("6228 4800 1234 5678");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // "6228 4800 1234 5678" goes out as "6228480012345678", so the spaces are taken out before
        // the call. Argument 2 is the request id passed in by the intent.
        assertEquals("6228480012345678", calls.get("updateCommissionApplyCardId")[1]);
        assertEquals("req9", calls.get("updateCommissionApplyCardId")[2]);
        // Exactly one ON_UPDATE_BANK_CARD must be posted after the server's code 0 answer, and the
        // activity must then finish.
        assertEquals(Collections.singletonList(LogicType.ON_UPDATE_BANK_CARD), events);
        assertTrue(activity.isFinishing());
    }
}
