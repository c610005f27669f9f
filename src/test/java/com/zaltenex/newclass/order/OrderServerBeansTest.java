/*
 * Robolectric tests that run the app's real server api against a local mock HTTP server from the
 * LocalApiServer rule, so the responses go through the app's own parsing. Before each test, the
 * planted serverApi is cleared and DataConstant.kjBaseUrl is pointed at the local server; after
 * the test, the previous URL is put back. answer installs a dispatcher keyed by path, and each
 * test then collects every shown text in the window.
 */
package com.zaltenex.newclass.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order list and the order confirm's price, as the server on this machine sends them: order
 * times in milliseconds, decimal amounts, and the refreshed price under cartInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServerBeansTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    /**
     * The kjBaseUrl in force before the test, which back restores.
     */
    private String kjBaseUrl;

    @Before
    public void pointTheServerApiHere() throws Exception {
        FakeApis.runIoAtOnce();
        // The app's own server api, built again (another test may have left a fake in its place).
        Field serverApi = DataApiFactory.class.getDeclaredField("serverApi");
        serverApi.setAccessible(true);
        serverApi.set(DataApiFactory.getInstance(), null);
        kjBaseUrl = DataConstant.kjBaseUrl;
        String base = api.server.url("/").toString();
        // The server's root URL ends with a slash; cutting it off keeps a single slash when paths
        // are appended to kjBaseUrl.
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
    }

    @After
    public void back() {
        DataConstant.kjBaseUrl = kjBaseUrl;
        RxJavaHooks.reset();
    }

    @Test
    public void orderListShowsAnOrderWithMillisecondTimeAndDecimalAmounts() {
        // money 100.5 and payed 30.25 test decimal amounts, and createDate is given in
        // milliseconds.
        answer("/uc/order/userOrderList", "{\"status\":{\"code\":0},\"data\":[{\"id\":9,\"name\":\"Accounting class\","
                + "\"state\":150,\"money\":100.5,\"payed\":30.25,\"createDate\":1718000000000}]}");

        OrderGroupListActivity activity = Robolectric.buildActivity(OrderGroupListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String texts = texts(activity.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Accounting class"));
        // 70.25 is money 100.5 minus payed 30.25, the amount still due.
        assertTrue(texts, texts.contains("70.25"));
        assertFalse(texts, texts.contains("获取失败"));
    }

    @Test
    public void orderConfirmShowsThePriceTheServerRefreshesUnderCartInfo() {
        answer("/mobile/v2/cart/getCartGroupTotalPrice", "{\"status\":{\"code\":0},\"data\":{\"cartInfo\":"
                + "{\"payPrice\":149.5,\"savePrice\":50}}}");

        Activity goodsDetail = Robolectric.buildActivity(Activity.class).setup().get();
        // The Intent that startWithGoods starts is captured from the shadow, so the confirm screen
        // is built with the extras the app itself puts in.
        OrderConfirmActivity.startWithGoods(goodsDetail, 3, "5", false, 0, 0, "test");
        Intent intent = shadowOf(goodsDetail).getNextStartedActivity();
        OrderConfirmActivity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String texts = texts(activity.getWindow().getDecorView()).toString();
        // payPrice 149.5 from cartInfo in the total-price answer is shown as ¥149.50, in place of
        // the 199 from the cart list's prices.
        assertTrue(texts, texts.contains("¥149.50"));
    }

    /** Answers the given path, and the order confirm's cart and address requests, as a server would. */
    private void answer(final String path, final String body) {
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching uses the encoded path only, so query parameters do not change which
                // body is sent.
                String at = request.getRequestUrl().encodedPath();
                if (at.equals(path)) {
                    return new MockResponse().setBody(body);
                }
                // The cart list is always answered, whatever path the test passes in, since the
                // confirm screen requests it too.
                if (at.equals("/mobile/v2/cart/getCartGroupGoodsList")) {
                    return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"realNun\":1,\"groupInfo\":{\"name\":\"初级会计全程班\"},"
                            + "\"cartInfo\":{\"cartList\":[{\"id\":11,\"goods\":{\"id\":5,\"name\":\"初级会计\"}}],"
                            + "\"prices\":{\"payPrice\":199,\"savePrice\":100}}}}");
                }
                // Any other path gets a success with an empty data array.
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":[]}");
            }
        });
    }

    /**
     * Collects the text of every shown TextView, depth-first in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
