/*
 * Runs the wrong question book presenter and its destroy counterpart against one JApi fake that
 * answers both getWrongQuestionTypeList and getDestroyQuestionTypeList, each with a different type
 * list. The @Before sets FakeApis.runIoAtOnce and fills the answer map, and the @After resets
 * RxJavaHooks. Each test attaches a view that keeps the list from onGetQuestionTypeList and throws
 * on onError. It then calls getQuestionTypesList with the same arguments, runs the main looper and
 * checks which list arrived: 单选题 from the first method, 多选题 from the second.
 */
package com.lorlanex.android.tiku.ui.wrong;

import android.os.Looper;

import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.wrong.destroy.WrongDestroyQuestionTypesPresenter;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong question book and its destroy list: the question types the server counts for a box,
 * each from its own request, reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionTypesPresentersTest {

    /**
     * Keyed by method name, the map holds both answers in every test, so the type name that
     * arrives shows which request each presenter made.
     */
    private final Map<String, Object> answers = new HashMap<>();
    /**
     * This is set only by onGetQuestionTypeList. It stays null if nothing is delivered, and the
     * assertions then fail on it.
     */
    private List<? extends WrongQuestionTypeListRes.DataBean> shown;

    private final WrongQuestionTypesContract.IWrongQuestionTypesMvpView view =
            new WrongQuestionTypesContract.IWrongQuestionTypesMvpView() {
                @Override public void onGetQuestionTypeList(List<? extends WrongQuestionTypeListRes.DataBean> list) { shown = list; }
                @Override public void onError(Throwable t) { throw new AssertionError(t); }
                @Override public void showLoading() { }
                @Override public void hideLoading() { }
                @Override public boolean isActive() { return true; }
            };

    @Before
    public void answers() {
        FakeApis.runIoAtOnce();
        // The single type's total of 3 matches its three question ids, which the first test
        // counts.
        answers.put("getWrongQuestionTypeList", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"typeName\":\"单选题\",\"typeCode\":0,\"total\":3,\"questionIds\":[1,2,3]}]}", WrongQuestionTypeListRes.class));
        // This entry is distinct from the other in name, code, total and ids, so a presenter
        // reading the wrong method would fail the checks.
        answers.put("getDestroyQuestionTypeList", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"typeName\":\"多选题\",\"typeCode\":1,\"total\":1,\"questionIds\":[9]}]}", WrongQuestionTypeListRes.class));
    }

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void wrongQuestionTypesReachTheScreen() {
        WrongQuestionTypesPresenter<WrongQuestionTypesContract.IWrongQuestionTypesMvpView> presenter =
                new WrongQuestionTypesPresenter<>(FakeApis.answering(JApi.class, answers));
        presenter.onAttach(view);
        presenter.getQuestionTypesList("passport", 4);
        // The list reaches the view through the main looper, so it is run before shown is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("单选题", shown.get(0).getTypeName());
        assertEquals(3, shown.get(0).getQuestionIds().size());
    }

    @Test
    public void destroyedQuestionTypesComeFromTheirOwnList() {
        WrongDestroyQuestionTypesPresenter<WrongQuestionTypesContract.IWrongQuestionTypesMvpView> presenter =
                new WrongDestroyQuestionTypesPresenter<>(FakeApis.answering(JApi.class, answers));
        presenter.onAttach(view);
        presenter.getQuestionTypesList("passport", 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("多选题", shown.get(0).getTypeName());
        // The total of 1 comes from the destroy answer. The other answer's total is 3.
        assertEquals(1, shown.get(0).getTotal());
    }
}
