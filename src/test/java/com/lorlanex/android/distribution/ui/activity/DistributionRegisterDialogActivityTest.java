/*
 * Checks the ambassador sign-up dialog against a fake API whose registerPromoteAmbassador always
 * succeeds. A listener is added to the distribution service from ServiceFactory to record each
 * outcome. Pressing register with the protocol box unchecked must give the listener nothing. After
 * the box is checked, the same press must bring exactly one success and leave the activity
 * finishing. The listener is removed in finally, and the @After method clears the Rx hooks and the
 * planted API.
 */
package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.distribution.api.DistributionApi;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.response.DistributionRegisterPromoteAmbassadorRes;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.distribution.IDistributionService;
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
 * Signing up as an ambassador: only after the protocol is agreed is the registration sent, and a
 * registration the server takes is told to those waiting on the distribution service.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionRegisterDialogActivityTest {

    @After
    public void back() throws Exception {
        RxJavaHooks.reset();
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void registeringAfterAgreeingTellsTheWaitingListeners() throws Exception {
        FakeApis.runIoAtOnce();
        Field f = DistributionApiProvider.class.getDeclaredField("api");
        f.setAccessible(true);
        // A response of status code 0 with data.status true is the successful registration.
        f.set(null, FakeApis.answering(DistributionApi.class, Collections.singletonMap("registerPromoteAmbassador",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"status\":true}}", DistributionRegisterPromoteAmbassadorRes.class))));
        // It is final so that the anonymous listener can add to it. Each callback adds one word,
        // so both the order and the count of outcomes can be checked.
        final List<String> outcomes = new ArrayList<>();
        IDistributionService service = ServiceFactory.getDistributionService();
        IDistributionService.RegisterInterceptorListener listener = new IDistributionService.RegisterInterceptorListener() {
            @Override
            public void onRegisterSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onRegisterFailure() {
                outcomes.add("failure");
            }
        };
        // The listener is added before the activity is built so it can hear the outcome. The
        // finally block removes it so it does not stay on the service after this test, even when
        // an assertion fails.
        service.addInterceptorListener(listener);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionRegisterDialogActivity.class)
                    .putExtra("extra_from_profit_center", true);
            DistributionRegisterDialogActivity activity = Robolectric.buildActivity(DistributionRegisterDialogActivity.class, intent).setup().get();
            android.view.View register = activity.findViewById(com.lorlanex.android.distribution.R.id.tv_register);

            // With the protocol box unchecked, this press must bring no outcome at all.
            register.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(outcomes.isEmpty());

            ((android.widget.CheckBox) activity.findViewById(com.lorlanex.android.distribution.R.id.checkbox)).setChecked(true);
            register.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one success and no failure, even though register was pressed twice.
            assertEquals(Collections.singletonList("success"), outcomes);
            assertTrue(activity.isFinishing());
        } finally {
            service.removeInterceptorListener(listener);
        }
    }
}
