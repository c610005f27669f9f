/*
 * Checks that the sale-code observer, when its page starts, asks the server for the page's sale
 * code and hands the result to the view, which then shows the sale image. The test drives a bare
 * lifecycle by hand, so the start event alone triggers the request. The api is a fake that answers
 * getCrmSaleCode by name and records its arguments. The view callback keeps the bean for checking
 * and also forwards it to a real image layout, so the layout's own success path runs.
 */
package com.lorlanex.android.wechatsale.observer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView;
import com.lorlanex.android.wechatsale.widget.WeChatSaleImageLayout;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.response.CrmSaleCodeRes;
import com.zaltenex.android.hqdns.OkHttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;

/**
 * A page's sale code: when the page starts, the observer asks the server for the page's code and
 * the sale image that the page shows it in comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatSalePageTypeObserverTest {

    @After
    public void schedulersBack() {
        // Undoes the scheduler hooks set by runIoAtOnce.
        RxJavaHooks.reset();
    }

    @Test
    public void pageStartShowsItsSaleCode() throws Exception {
        FakeApis.runIoAtOnce();
        Map<String, Object[]> calls = new HashMap<>();
        OkHttpHelper.init(1, RuntimeEnvironment.getApplication());
        // Plants the fake api into the factory's private field by reflection.
        Field f = DataApiFactory.class.getDeclaredField("otherjApi");
        f.setAccessible(true);
        f.set(DataApiFactory.getInstance(), FakeApis.answering(IOtherjApi.class, Collections.singletonMap("getCrmSaleCode",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"id\":12,\"name\":\"Teacher Li\","
                        + "\"wechatQrcode\":\"https://example.invalid/qr.png\"}}", CrmSaleCodeRes.class)), calls));

        WeChatSaleImageLayout layout = new WeChatSaleImageLayout(RuntimeEnvironment.getApplication());
        // Hidden first, so a VISIBLE root at the end can only come from the success callback.
        layout.getBinding().getRoot().setVisibility(View.GONE);
        // A one-slot array, because the anonymous view can only write to an effectively final
        // local.
        ISaleBean[] shown = new ISaleBean[1];
        Page page = new Page();
        LifecycleRegistry lifecycle = page.lifecycle;
        lifecycle.addObserver(new WechatSalePageTypeObserver(5583, 3, "40", new IGetWechatSaleView() {
            @Override
            public void onGetWechatSaleSuccess(boolean isEntrance, ISaleBean wechatSale) {
                shown[0] = wechatSale;
                layout.onGetWechatSaleSuccess(isEntrance, wechatSale);
            }

            @Override
            public void onGetWechatSaleFailed(boolean isEntrance, Throwable e) {
                layout.onGetWechatSaleFailed(isEntrance, e);
            }
        }));
        // Moves the lifecycle to started, the event the observer reacts to; no other event is
        // sent.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Runs the posted callback so the result reaches the view before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("Teacher Li", shown[0].getName());
        assertEquals(View.VISIBLE, layout.getBinding().getRoot().getVisibility());
        // asked for the page's own code: its second category and terminal page
        assertEquals(5583, calls.get("getCrmSaleCode")[6]);
        assertEquals("40", calls.get("getCrmSaleCode")[5]);
    }

    /**
     * A minimal lifecycle owner whose registry the test moves by hand.
     */
    private static class Page implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }
}
