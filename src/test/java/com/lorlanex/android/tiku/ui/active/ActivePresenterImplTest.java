/*
 * Feeds a faked JApi answer to ActivePresenterImpl and checks how the goods are grouped for the
 * view. io work runs immediately, and the main looper is idled so the presenter's result reaches
 * the anonymous view. The grouped list is captured in a field and checked.
 */
package com.lorlanex.android.tiku.ui.active;

import android.os.Looper;

import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.active.response.QuestionBoxGoodsRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A question box's goods reach the activation view as packages first, then single subjects. */
@RunWith(RobolectricTestRunner.class)
public class ActivePresenterImplTest {

    /**
     * Set by the view callback; it stays null if the presenter never reports success.
     */
    private List<Pair<String, List<QuestionBoxGoodsRes.DataBean>>> shown;

    /**
     * Undoes runIoAtOnce so later tests get RxJava's real io scheduler.
     */
    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void goodsAreGroupedIntoPackagesAndSingleSubjects() {
        FakeApis.runIoAtOnce();
        // Three goods with isPackage 0, 1 and 2; the assertions show that only 1 counts as a
        // package, while 0 and 2 both land among the single subjects.
        JApi jApi = FakeApis.answering(JApi.class, Collections.singletonMap("getQuestionBoxGoods",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"name\":\"会计单科\",\"isPackage\":0},"
                        + "{\"name\":\"全科套餐\",\"isPackage\":1},{\"name\":\"税法单科\",\"isPackage\":2}]}", QuestionBoxGoodsRes.class)));
        ActivePresenterImpl<ActiveActivityContract.ActiveMvpView> presenter = new ActivePresenterImpl<>(jApi);
        presenter.onAttach(new ActiveActivityContract.ActiveMvpView() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override public void onGetQuestionBoxGoodsSuccess(List groups) { shown = groups; }
            // A failure callback fails the test with its cause.
            @Override public void onGetQuestionBoxGoodsFailure(Throwable e) { throw new AssertionError(e); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isActive() { return true; }
        });

        // The faked api ignores the box id and passport and answers getQuestionBoxGoods with the
        // canned response.
        presenter.getQuestionBoxGoods(11, "passport");
        // Results reach the view through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();

        // The package group is titled with the package's own name and holds only it, while the
        // single subjects share the title 单科课程.
        assertEquals("全科套餐", shown.get(0).getFirst());
        assertEquals("全科套餐", shown.get(0).getSecond().get(0).getName());
        assertEquals(1, shown.get(0).getSecond().size());
        assertEquals("单科课程", shown.get(1).getFirst());
        assertEquals(2, shown.get(1).getSecond().size());
    }
}
