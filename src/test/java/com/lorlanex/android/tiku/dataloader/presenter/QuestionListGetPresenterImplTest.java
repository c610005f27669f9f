/*
 * Installs an ITikuApi through FakeApis that answers loadQuestionListByIds with a fixed reply and
 * records the arguments of each call. The presenter then loads three ids, and the test collects
 * what it shows. The reply lists the questions as 7, 3, 5, but the view receives them sorted
 * ascending by id. The teardown removes the installed API and resets the RxJava hooks so later
 * tests start without them.
 */
package com.lorlanex.android.tiku.dataloader.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.response.QuestionListRes;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class QuestionListGetPresenterImplTest {

    @After
    public void tearDown() {
        FakeApis.useApi("mTikuApi", null);
        RxJavaHooks.reset();
    }

    @Test
    public void theQuestionsOfTheIdsAreShownInTheOrderOfTheirIds() {
        // Called before the presenter exists; RxJavaHooks.reset in tearDown undoes it.
        FakeApis.runIoAtOnce();
        Map<String, Object[]> calls = new HashMap<>();
        // The calls map receives each method's arguments by name, and they are read back below.
        FakeApis.useApi("mTikuApi", FakeApis.answering(ITikuApi.class, Collections.singletonMap("loadQuestionListByIds",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":[{\"id\":7},{\"id\":3},{\"id\":5}]}", QuestionListRes.class)), calls));
        final List<Long> shown = new ArrayList<>();
        // The call recorded below shows that the presenter built from ApiFactory reaches the API
        // installed above.
        QuestionListGetPresenterImpl<QuestionListGetContract.View> presenter =
                new QuestionListGetPresenterImpl<>(ApiFactory.getInstance().getJApi());
        // Only showQuestionList records anything; the other callbacks are left empty and isActive
        // reports true.
        presenter.onAttach(new QuestionListGetContract.View() {
            public void onQuestionListFailed(Throwable e) {
            }

            public void showQuestionList(List<? extends Question> questions) {
                for (Question question : questions) {
                    shown.add(question.id);
                }
            }

            public void showEmpty() {
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }

            public boolean isActive() {
                return true;
            }
        });

        presenter.loadQuestionList("tk7", "7,3,5");
        // The results are handed over on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The second argument of the call is the id string, as given.
        assertEquals("7,3,5", calls.get("loadQuestionListByIds")[1]);
        // Shown as 3, 5, 7, even though the reply listed 7, 3, 5.
        assertEquals(java.util.Arrays.asList(3L, 5L, 7L), shown);
    }
}
