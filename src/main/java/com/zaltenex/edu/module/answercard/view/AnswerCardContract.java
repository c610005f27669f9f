/*
 * Contract for the answer card: the presenter supplies the current user's answer and the correct
 * answer, and the view receives question lifecycle callbacks. Every view method except the five
 * on* callbacks has an empty default, so an implementation need only provide those five plus
 * whatever IView requires.
 */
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
         * Defaults the input text to the user's own answer; an implementation may override this
         * when the two should differ.
         */
        default String getInputMessage() {
            return getMyAnswer();
        }

        String getMyAnswer();

        String getRightAnswer();
    }

    interface View extends IView<Presenter> {

        default void showPortraitPage(PortraitPage portraitPage) {
        }

        default void showAnswerCard() {
        }

        default void selectQuestion(long questionId) {
        }

        default void addUserAnswer(long questionId, long uid, String nickname, String answer) {
        }

        default void setQuestionType(long questionId, QuestionType questionType) {
        }

        default void setQuestionAnswer(long questionId, QuestionType questionType, String answer) {
        }

        default void updateAnswers(Map<String, String> answers) {
        }

        default void setInputMessage(String text) {
        }

        default void setOrientation(ScreenOrientation Orientation) {
        }

        default void setAnswerCardVisible(boolean visible) {
        }

        // What the class's answer card view shows as the question goes (the methods above are
        // another version's card, which the presenter does not drive).
        void onQuestionCreate(long questionId, QuestionType questionType);

        void onQuestionClose(long questionId);

        void onMyAnswer(long questionId, QuestionType questionType, String myAnswer);

        void onRightAnswer(long questionId, QuestionType questionType, String rightAnswer);

        /**
         * Receives the answer count as a number and the correct ratio already formatted as a
         * string, alongside the right answer.
         */
        void onPublishAnswer(long questionId, long number, String rightAnswer, String correctRatio);
    }
}
