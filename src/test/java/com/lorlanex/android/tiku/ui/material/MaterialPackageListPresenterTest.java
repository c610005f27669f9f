/*
 * Drives MaterialPackageListPresenterImpl with an api that answers by method name and a view that
 * stores what it receives. askFor first makes io work run at once. It answers getWxAppOpenId with
 * open id o-17 and getUserPack with the given JSON. It then attaches the view, asks for the packs
 * with token-1, and idles the main looper so results arrive. It returns the recorded call
 * arguments. schedulersBack resets the Rx hooks after each test.
 */
package com.lorlanex.android.tiku.ui.material;

import android.os.Looper;

import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.material.data.UserPackRes;
import com.lorlanex.android.tiku.ui.material.data.WxAppOpenIdRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchased material packs: the user's token is exchanged for the mini program's open id, the
 * packs of that open id reach the screen, and a refusal reaches it as an error with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialPackageListPresenterTest {

    /**
     * shown and error stay null unless the presenter calls the view, so a test can check that one
     * path was never taken.
     */
    private List<? extends UserPackRes.DataBean> shown;
    private Throwable error;

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    private Map<String, Object[]> askFor(String packsJson) {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        answers.put("getWxAppOpenId", FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"openid\":\"o-17\"}}",
                WxAppOpenIdRes.class));
        answers.put("getUserPack", FakeApis.json(packsJson, UserPackRes.class));
        Map<String, Object[]> calls = new HashMap<>();
        MaterialPackageListPresenterImpl<MaterialPackageListActivityContract.MaterialPackageListMvpView> presenter =
                new MaterialPackageListPresenterImpl<>(FakeApis.answering(ITikuApi.class, answers, calls));
        presenter.onAttach(new MaterialPackageListActivityContract.MaterialPackageListMvpView() {
            @Override public void showPackList(List<? extends UserPackRes.DataBean> list) { shown = list; }
            @Override public void onError(Throwable throwable) { error = throwable; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isActive() { return true; }
        });
        // The token is the first call's argument, and the open id it yields is the second call's
        // argument.
        presenter.getPackList("token-1");
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void packsOfTheOpenIdReachTheScreen() {
        Map<String, Object[]> calls = askFor("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":8,\"pack_name\":\"真题资料包\",\"category_name\":\"一建\"}]}");
        assertEquals("token-1", calls.get("getWxAppOpenId")[0]);
        // The open id from the first answer reaches getUserPack, so the two calls run in that
        // order.
        assertEquals("o-17", calls.get("getUserPack")[0]);
        assertEquals(1, shown.size());
        assertEquals("真题资料包", shown.get(0).getPackName());
        // The id is a Long, so the expected value is boxed to match assertEquals(Object, Object).
        assertEquals(Long.valueOf(8), shown.get(0).getId());
    }

    @Test
    public void aRefusalIsAnError() {
        // With a nonzero status code, the presenter sends the status message to onError instead of
        // showing a list.
        askFor("{\"status\":{\"code\":40001,\"msg\":\"未登录\"}}");
        // shown is still null, so showPackList was never called.
        assertEquals(null, shown);
        assertEquals("未登录", error.getMessage());
    }
}
