package com.zaltenex.newclass.coupon;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.coupon.CouponDetailRes;
import com.velrono.data.server.impl.IOtherjApi;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.util.Collections;
import rx.plugins.RxJavaHooks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A third-party coupon's detail shows the coupon and its code, which the user can copy. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void aThirdPartyCouponShowsItsCode() throws Exception {
        FakeApis.runIoAtOnce();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        Field f = DataApiFactory.class.getDeclaredField("otherjApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IOtherjApi.class, Collections.singletonMap("getCouponDetail",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"couponId\":8,\"name\":\"Hotel stay\",\"thirdPartyType\":1,"
                        + "\"thirdPartyCode\":\"HZ-42\",\"type\":1,\"value\":50}}", CouponDetailRes.class))));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDetailActivity.start(list, 8L);

        Activity detail = Robolectric.buildActivity(CouponDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) detail.findViewById(R.id.text_name)).getText().toString().endsWith("Hotel stay"));
        assertEquals("券号：HZ-42", ((TextView) detail.findViewById(R.id.text_code)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_copy_code).getVisibility());
    }
}
