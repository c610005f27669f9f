/*
 * Runs one Robolectric test that reuses a single GeneralCouponView across three setCouponState
 * calls with the same coupon, checking that what an earlier call set on the container layout does
 * not linger.
 */
package com.zaltenex.newclass.coupon.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lorlanex.android.platform.widgets.ForegroundStrokeConstraintLayout;
import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeneralCouponViewTest {

    @Test
    public void reusedViewDropsTheStrokeWhenUnavailableAndGetsItsBackgroundBackWhenAvailable() {
        GeneralCouponView view = new GeneralCouponView(RuntimeEnvironment.getApplication());
        ForegroundStrokeConstraintLayout container = view.findViewById(R.id.container);
        UserCouponBean coupon = new UserCouponBean();

        view.setCouponState(coupon, true, true);
        // Only the last flag differs from the previous call, so a stroke turned on by the first
        // call must be cleared here.
        view.setCouponState(coupon, true, false);
        assertFalse(container.getShowForegroundStroke());

        // With the second flag now false, the container must still end up with a background rather
        // than none.
        view.setCouponState(coupon, false, true);
        assertNotNull(container.getBackground());
    }
}
