/*
 * Defines the MVP pair for the answer card. The view gets one method per card state, each keyed by
 * question id. The presenter exposes the stored own and right answers so the view can combine them
 * into a result card.
 */
package com.zaltenex.liveclass.module.answercard.view;

import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class AnswerCardContract {
    public interface Presenter extends IPresenter<View> {

        String getMyAnswer();
        String getRightAnswer();
    }

    interface View extends IView<Presenter> {

        void showQuestion(long qid, QuestionType qType);
        void onQuestionClosed(long qid);

        void showMyAnswer(long qid, QuestionType type, String answer);
        void showRightAnswer(long qid, QuestionType qType, String answer);

        void showPublishAnswer(long qid, int number, String rightAnswer, String correctRatio);
    }
}
