/*
 * Starts the same route twice from a bare activity, first with no ambassador in AmbassadorManager
 * and then with one, and checks which activity each start opens.
 */
package com.lorlanex.android.distribution.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorlanex.android.distribution.data.bean.AmbassadorManager;
import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The withdrawal records' route is guarded: a user who is no ambassador is shown the sign-up
 * dialog, an ambassador reaches the records.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionAmbassadorInterceptorTest {

    @After
    public void forgetTheAmbassador() {
        // AmbassadorManager is a shared singleton, so resetting it keeps the ambassador set here
        // out of other tests.
        AmbassadorManager.INSTANCE.reset();
    }

    @Test
    public void onlyAnAmbassadorReachesTheWithdrawalRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With no ambassador, the route is expected to open the register dialog instead of the
        // list.
        new DefaultUriRequest(activity, "/distributionCommissionList").start();
        assertEquals("com.lorlanex.android.distribution.ui.activity.DistributionRegisterDialogActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An empty bean is enough here: only the presence of a bean is needed to get past the
        // guard.
        AmbassadorManager.INSTANCE.setAmbassadorBean(new DistributionAmbassadorBean());
        new DefaultUriRequest(activity, "/distributionCommissionList").start();
        assertEquals("com.lorlanex.android.distribution.ui.activity.DistributionCommissionGroupListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
