/*
 * Checks two chapter presenters, the wrong question book one and the destroy one, against the same
 * fake knowledge answer: one point with id 8, err_total 3 and question_total 20.
 * FakeApis.runIoAtOnce is set before the requests, and RxJavaHooks.reset in the @After undoes it
 * for later tests. Both presenters use one view that keeps the nodes from onGetKnowledgeList in
 * shown and turns every failure callback into an AssertionError, so a failed request fails the
 * test. The plain presenter puts err_total into the node's error count (3), the destroy presenter
 * puts question_total there (20), and the point's id is carried through.
 */
package com.lorlanex.android.tiku.ui.wrong;

import android.os.Looper;

import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.KnowledgeListRes;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.wrong.destroy.WrongDestroyQuestionChapterPresenter;
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode;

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
 * A chapter's knowledge points in the wrong question book count the point's wrong questions; in
 * the destroy list they count the point's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionChapterPresentersTest {

    /**
     * This holds the last list the view received. The second presenter's call overwrites the
     * first's, so each assertion block reads its own presenter's result.
     */
    private List<? extends TreeNode<WrongChapterTreeNodeModel>> shown;

    /**
     * Callbacks that the test does not check are left empty. The failure callbacks throw, so an
     * error reported to the view surfaces as a test failure and not as a null shown.
     */
    private final WrongQuestionChapterContract.WrongQuestionChapterMvpView view =
            new WrongQuestionChapterContract.WrongQuestionChapterMvpView() {
                @Override public void showChapterSection(List<? extends TreeNode<WrongChapterTreeNodeModel>> nodes) { }
                @Override public void onError(Throwable throwable) { throw new AssertionError(throwable); }
                @Override public void onGetErrorQuestion(long[] questionIds, String title) { }
                @Override public void onGetErrorQuestionFailure(Throwable throwable) { throw new AssertionError(throwable); }
                @Override public void onGetKnowledgeList(List<? extends TreeNode<WrongChapterTreeNodeModel>> nodes) { shown = nodes; }
                @Override public void onGetKnowledgeFailure(Throwable throwable) { throw new AssertionError(throwable); }
                @Override public void onGetUnCategorizedQuestions(int total, long[] questionIds) { }
                @Override public void showLoading() { }
                @Override public void hideLoading() { }
                @Override public boolean isActive() { return true; }
            };

    @After
    public void schedulersBack() {
        RxJavaHooks.reset();
    }

    @Test
    public void knowledgePointsCountWrongQuestionsOrAllInTheDestroyList() {
        FakeApis.runIoAtOnce();
        // The fake tiku API answers only getKnowledgeByChapterIds, with the JSON parsed into a
        // KnowledgeListRes, so this one answer feeds both presenters.
        ITikuApi tikuApi = FakeApis.answering(ITikuApi.class, Collections.singletonMap("getKnowledgeByChapterIds",
                FakeApis.json("{\"status\":{\"code\":0},\"data\":{\"list\":["
                        + "{\"id\":8,\"name\":\"会计要素\",\"err_total\":3,\"question_total\":20}]}}", KnowledgeListRes.class)));
        // JApi gets an empty answer map; the knowledge path in this test is answered by the tiku
        // fake.
        JApi jApi = FakeApis.answering(JApi.class, Collections.emptyMap());

        WrongQuestionChapterPresenter<WrongQuestionChapterContract.WrongQuestionChapterMvpView> wrong =
                new WrongQuestionChapterPresenter<>(jApi, tikuApi);
        wrong.onAttach(view);
        // Both presenters get the same arguments, so the only difference between the two results
        // is how each presenter maps the same point.
        wrong.getKnowledgeByChapterId("passport", 5, 11, 9, 1);
        // The result reaches the view through the main looper, so it is run before shown is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会计要素", shown.get(0).getContent().getTitle());
        assertEquals(3, shown.get(0).getContent().getErrorCount());

        WrongDestroyQuestionChapterPresenter<WrongQuestionChapterContract.WrongQuestionChapterMvpView> destroy =
                new WrongDestroyQuestionChapterPresenter<>(jApi, tikuApi);
        destroy.onAttach(view);
        destroy.getKnowledgeByChapterId("passport", 5, 11, 9, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The same point now shows 20, its question_total, where the plain presenter showed
        // err_total 3.
        assertEquals(20, shown.get(0).getContent().getErrorCount());
        assertEquals(8, shown.get(0).getContent().getId());
    }
}
