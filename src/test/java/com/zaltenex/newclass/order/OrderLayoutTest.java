/*
 * Robolectric tests of what the order confirm and pay screens put within a user's reach. Each test
 * plants FakeApis proxies in DataApiFactory's private api fields through plant, builds the
 * activity, drains the main looper, and then checks the views. The coupon test opens the coupon
 * PopupWindow twice from the same row; each time it checks that both tabs sit inside the
 * RadioGroup and that confirm closes the window. The pay test searches the TitleBar's children for
 * the 分次支付 text.
 */
package com.zaltenex.newclass.order;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.activity.PayActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order screens give a user to tap: the coupon window's tabs in their group and its
 * confirm, and the pay screen's way into paying in parts.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderLayoutTest {

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void couponWindowHoldsItsTabsInTheirGroupAndConfirmsAgain() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // One cart group, with cartIds 11 and goodsIds 5, priced 199 against 299.
        answers.put("getCartGroupGoodsList", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"groupInfo\":{\"name\":\"初级会计全程班\"},"
                + "\"cartInfo\":{\"goodsPrice\":199,\"cartIds\":\"11\",\"goodsIds\":\"5\",\"prices\":{\"payPrice\":199,\"originalPrice\":299}}}}",
                CartGroupInfoRes.class));
        // Two usable coupons and no unusable ones, so the usable tab's label must count 2.
        answers.put("getCouponByGoods", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"availableCouponList\":"
                + "[{\"useRemark\":\"满100减20\"},{\"useRemark\":\"满200减50\"}],\"unavailableCouponList\":[]}}", AvailableCouponListRes.class));
        plant("serverApi", FakeApis.answering(IServerApi.class, answers));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("extra_group_id", 3).putExtra("extra_goods_id", "5");
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View couponRow = activity.findViewById(R.id.tv_coupon_label);
        // A non-zero size shows the row was actually laid out and can take a tap, not only that it
        // is visible.
        assertTrue(couponRow.isShown() && couponRow.getWidth() > 0 && couponRow.getHeight() > 0);
        // Two taps check that the window opens again after confirm has closed it, and that its
        // content is still correct the second time.
        for (int tap = 0; tap < 2; tap++) {
            couponRow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // couponWindow is a private field, so reflection reads the window that the tap opened.
            Field field = OrderConfirmActivity.class.getDeclaredField("couponWindow");
            field.setAccessible(true);
            PopupWindow window = (PopupWindow) field.get(activity);
            assertTrue(window.isShowing());
            View content = window.getContentView();
            ViewGroup group = content.findViewById(R.id.rg_coupon);
            RadioButton usable = content.findViewById(R.id.rb_coupon_usable);
            // RadioGroup manages only its direct RadioButton children, so both tabs must have it
            // as their parent for picking one to clear the other.
            assertEquals(group, usable.getParent());
            assertEquals(group, content.findViewById(R.id.rb_coupon_unusable).getParent());
            assertEquals("可用优惠券(2)", usable.getText().toString());
            TextView confirm = content.findViewById(R.id.btn_confirm);
            assertEquals("确定", confirm.getText().toString());
            confirm.performClick();
            // No looper idle runs between the click and this check, so the window must close as
            // part of the click itself.
            assertFalse(window.isShowing());
        }
    }

    @Test
    public void payScreenOffersPayingInPartsInItsTitleBar() throws Exception {
        FakeApis.runIoAtOnce();
        // isManyPay is 1, and 50 of the 199 is paid, which leaves 149 (noPayed) still to pay.
        plant("serverApi", FakeApis.answering(IServerApi.class, Collections.singletonMap("getOrderInfo",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"isManyPay\":1,\"orderInfo\":"
                        + "{\"id\":7,\"money\":199,\"payed\":50,\"noPayed\":149,\"name\":\"初级会计全程班\",\"state\":0}}}", OrderInfoRes.class))));
        // The pay method list comes from retrofitKjApi, while otherjApi is planted with no answers
        // at all.
        plant("retrofitKjApi", FakeApis.answering(IRetrofitKjApi.class, Collections.singletonMap("getPayMethodList",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"chId\":\"Weixin\"}]}", PayMethodListRes.class))));
        plant("otherjApi", FakeApis.answering(IOtherjApi.class, new HashMap<>()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("extra_order_id", 7L).putExtra("extra_order_code", "C7");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        TextView partsView = null;
        // The title bar's children are scanned instead of looked up by id, and the last TextView
        // whose text equals 分次支付 is kept.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            View child = titleBar.getChildAt(i);
            if (child instanceof TextView && "分次支付".contentEquals(((TextView) child).getText())) {
                partsView = (TextView) child;
            }
        }
        // Being shown with a width proves the entry is laid out in the title bar, not merely
        // present in it.
        assertTrue(partsView != null && partsView.isShown() && partsView.getWidth() > 0);
        assertTrue(activity.findViewById(R.id.tv_payed).isShown());
        // noPayed 149 is shown with the ¥ sign and two decimals.
        assertEquals("¥149.00", ((TextView) activity.findViewById(R.id.tv_nopay)).getText().toString());
    }

    private static void plant(String field, Object api) throws Exception {
        // Every plant initialises OkHttpHelper first, so a test that plants several apis repeats
        // this call.
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // field names the private DataApiFactory field to replace, such as serverApi or
        // retrofitKjApi.
        Field f = DataApiFactory.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), api);
    }
}
