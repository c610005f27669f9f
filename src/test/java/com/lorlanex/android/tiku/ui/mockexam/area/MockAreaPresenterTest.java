/*
 * Drives MockAreaPresenterImpl directly against a fake JApi that answers getMockSysArea with two
 * areas. The list the presenter passes to showArea is captured in a field. The anonymous view
 * fails the test through onError, and its isActive() always returns true.
 */
package com.lorlanex.android.tiku.ui.mockexam.area;

import android.os.Looper;

import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mock exam's area choice: the areas the server names for a category reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MockAreaPresenterTest {

    /**
     * Holds what showArea received. It stays null if showArea is never called, and the size check
     * then throws.
     */
    private List<? extends MockSysAreaRes.DataBean> shown;

    /**
     * Restores RxJava's default hooks after runIoAtOnce changed them for this test.
     */
    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void areasReachTheScreen() {
        FakeApis.runIoAtOnce();
        // The response parses to two areas in order: 11 北京 and 12 上海, each with a fullName.
        MockSysAreaRes res = FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":11,\"name\":\"北京\",\"fullName\":\"北京市\"},{\"id\":12,\"name\":\"上海\",\"fullName\":\"上海市\"}]}",
                MockSysAreaRes.class);
        MockAreaPresenterImpl<MockAreaContract.IMockAreaMvpView> presenter = new MockAreaPresenterImpl<>(
                FakeApis.answering(JApi.class, Collections.singletonMap("getMockSysArea", res)));
        // onError rethrows as AssertionError, so any failed request fails the test at once. The
        // loading callbacks do nothing.
        presenter.onAttach(new MockAreaContract.IMockAreaMvpView() {
            @Override public void showArea(List<? extends MockSysAreaRes.DataBean> areas) { shown = areas; }
            @Override public void onError(Throwable throwable) { throw new AssertionError(throwable); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isActive() { return true; }
        });
        // Asks for category 5 with passport "passport". The fake answers with res whatever the
        // arguments are.
        presenter.getArea(5, "passport");
        // Draining the main looper delivers the result, in case it was posted there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown.size());
        // Index 1 must be 上海 with id 12, which shows the server's order reaches the view
        // unchanged.
        assertEquals("上海", shown.get(1).getName());
        assertEquals(12, shown.get(1).getId());
    }
}
