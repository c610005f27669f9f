/*
 * Runs MockExamRandDetailPresenter against a fake JApi that answers only getMockRankingListDetail
 * and records each call's arguments by method name. Both requests are fired, and the view sorts
 * the results into separate fields. The ranking must arrive unchanged with no general error. The
 * unanswered rule request must reach onMockPresentRuleFail with the fake's "no answer" message.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank;

import android.os.Looper;

import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.mockexam.response.MockExamRuleInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.mockexam.rank.presenter.MockExamRandDetailPresenter;
import com.lorlanex.android.tiku.ui.mockexam.rank.presenter.MockExamRankDetailContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mock exam's rank detail: the ranking the server answers for the exam reaches the screen,
 * while a failed prize rule request is told apart from a failed ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamRankDetailPresenterTest {

    /**
     * Set by onGetMockExamRankDetail. It stays null if the ranking never arrives.
     */
    private MockRankingListDetailRes ranking;
    /**
     * Set by onError. The test expects it to stay null, because only the rule request fails.
     */
    private Throwable rankingError;
    /**
     * Set by onMockPresentRuleFail, the channel kept apart for the rule request.
     */
    private Throwable ruleError;

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void rankingShowsAndARuleFailureIsItsOwn() {
        FakeApis.runIoAtOnce();
        // The response carries only a status of code 0. assertSame later checks the presenter
        // passes this exact object, with no copying or rebuilding.
        MockRankingListDetailRes res = FakeApis.json("{\"status\":{\"code\":0}}", MockRankingListDetailRes.class);
        // Filled by the fake with the argument array of each call, keyed by method name.
        Map<String, Object[]> calls = new HashMap<>();
        MockExamRandDetailPresenter<MockExamRankDetailContract.MockExamRankDetailMVPView> presenter =
                new MockExamRandDetailPresenter<>(FakeApis.answering(JApi.class,
                        Collections.singletonMap("getMockRankingListDetail", res), calls));
        presenter.onAttach(new MockExamRankDetailContract.MockExamRankDetailMVPView() {
            @Override public void onGetMockExamRankDetail(MockRankingListDetailRes r) { ranking = r; }
            @Override public void onGetMockPresentRule(MockExamRuleInfoRes info) { }
            @Override public void onError(Throwable t) { rankingError = t; }
            @Override public void onMockPresentRuleFail(Throwable t) { ruleError = t; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isActive() { return true; }
        });
        // Both requests use passport "passport-1" and exam 42. Draining the main looper afterwards
        // delivers both outcomes.
        presenter.getMockExamRankDetailInfo("passport-1", 42L);
        presenter.getMockPresentRule("passport-1", 42L);
        shadowOf(Looper.getMainLooper()).idle();

        // The presenter is called with the passport first, but the API call's arguments are id
        // first: index 0 is 42L and index 1 is "passport-1".
        assertEquals(42L, calls.get("getMockRankingListDetail")[0]);
        assertEquals("passport-1", calls.get("getMockRankingListDetail")[1]);
        assertSame(res, ranking);
        // A null here shows the rule failure did not reach the ranking's onError.
        assertNull(rankingError);
        assertEquals("no answer for getMockRuleInfo", ruleError.getMessage());
    }
}
