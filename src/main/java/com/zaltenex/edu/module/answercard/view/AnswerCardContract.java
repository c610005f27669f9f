package com.zaltenex.edu.module.answercard.view;

import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.interactive.QuestionType;

import java.util.Map;

public class AnswerCardContract {

    public interface Presenter extends IPresenter<View> {
        /**
         * Text currently typed in the answer card input.
         */
        String getInputMessage();
    }

    interface View extends IView<Presenter> {

        void showPortraitPage(PortraitPage portraitPage);

        void showAnswerCard();

        /**
         * Questions are identified by a long ID throughout this contract.
         */
        void selectQuestion(long questionId);

        /**
         * Adds one user's answer, keyed by question ID and user ID.
         */
        void addUserAnswer(long questionId, long uid, String nickname, String answer);

        void setQuestionType(long questionId, QuestionType questionType);

        /**
         * Sets the given answer for a question together with its type.
         */
        void setQuestionAnswer(long questionId, QuestionType questionType, String answer);

        /**
         * Answers arrive as a map with string keys and string values.
         */
        void updateAnswers(Map<String, String> answers);

        void setInputMessage(String text);

        void setOrientation(ScreenOrientation Orientation);

        void setAnswerCardVisible(boolean visible);
    }
}
