/*
 * Implements the answer-card view with four popup dialogs, all created up front and registered
 * with a GroupManager. Every show method except the publish one first dismisses all dialogs, so at
 * most one question, waiting or result card is open at a time. The publish popup opens alongside
 * whatever is already showing. The view reads the other stored answer from the presenter to decide
 * between the waiting card and the result card. destroy detaches from the presenter and removes
 * the dialogs from their group.
 */
package com.zaltenex.liveclass.module.answercard.view;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.module.answercard.widget.MyAnswerDialog;
import com.zaltenex.liveclass.module.answercard.widget.PublishAnswerDialog;
import com.zaltenex.liveclass.module.answercard.widget.QuestionDialog;
import com.zaltenex.liveclass.module.answercard.widget.RightAnswerDialog;

public class AnswerCardView implements AnswerCardContract.View {
    private QuestionDialog questionDialog;

    // popup my answer
    private MyAnswerDialog myAnswerDialog;

    // popup right answer
    private RightAnswerDialog rightAnswerDialog;

    // popup publish
    private PublishAnswerDialog publishAnswerDialog;

    /**
     * Set by setPresenter. The show methods that build result cards call it, so it must be set
     * before any of them run.
     */
    private AnswerCardContract.Presenter presenter;

    public AnswerCardView(Context cxt, GroupManager groupManager) {
        questionDialog = new QuestionDialog(cxt, groupManager);
        myAnswerDialog = new MyAnswerDialog(cxt, groupManager);
        rightAnswerDialog = new RightAnswerDialog(cxt, groupManager);
        publishAnswerDialog = new PublishAnswerDialog(cxt, groupManager);
    }

    public void setPresenter(AnswerCardContract.Presenter presenter) {
        this.presenter = presenter;
        // The field is assigned before attachView because attachView may call straight back into
        // showMyAnswer or showRightAnswer, which read answers through the presenter.
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first stops further events from reaching the dialogs, which dismissAll(true)
        // then removes from their group and clears.
        presenter.detachView();
        dismissAll(true);
    }

    @Override
    public void showQuestion(long qid, QuestionType type) {
        dismissAll(false);
        questionDialog.setQuestion(qid, type);
        questionDialog.show();
        questionDialog.show();
    }

    @Override
    public void onQuestionClosed(long qid) {
        dismissAll(false);
    }

    @Override
    public void showMyAnswer(long qid, QuestionType type, String answer) {
        dismissAll(false);

        // If the right answer is already known, the result card is shown instead of the waiting
        // card. Example: an own answer "B" with right answer "B" goes to rightAnswerDialog, which
        // shows both answers.
        String rightAnswer = presenter.getRightAnswer();
        if (TextUtils.isEmpty(rightAnswer)) {
            myAnswerDialog.showAnswer(answer);
            myAnswerDialog.show();
            myAnswerDialog.show();
        } else {
            rightAnswerDialog.showResult(type, answer, rightAnswer);
            rightAnswerDialog.show();
            rightAnswerDialog.show();
        }
    }

    @Override
    public void showRightAnswer(long qid, QuestionType qType, String answer) {
        dismissAll(false);
        rightAnswerDialog.showResult(qType, presenter.getMyAnswer(), answer);
        rightAnswerDialog.show();
        rightAnswerDialog.show();
    }

    @Override
    public void showPublishAnswer(long qid, int number, String rightAnswer, String correctRatio) {
        // No dismissAll here, so any open card stays open alongside the publish popup.
        publishAnswerDialog.showPublish(rightAnswer, correctRatio);
        publishAnswerDialog.show();
        publishAnswerDialog.show();
    }

    /**
     * Dismisses every dialog still held. With undoInject true, it also removes each dialog from
     * its group and drops the reference. The null checks let a later call skip dialogs that were
     * already cleared.
     */
    private void dismissAll(boolean undoInject) {
        if (questionDialog != null) {
            questionDialog.dismiss();

            if (undoInject) {
                questionDialog.removeFromGroup();
                questionDialog = null;
            }
        }

        if (myAnswerDialog != null) {
            myAnswerDialog.dismiss();

            if (undoInject) {
                myAnswerDialog.removeFromGroup();
                myAnswerDialog = null;
            }
        }

        if (rightAnswerDialog != null) {
            rightAnswerDialog.dismiss();

            if (undoInject) {
                rightAnswerDialog.removeFromGroup();
                rightAnswerDialog = null;
            }
        }

        if (publishAnswerDialog != null) {
            publishAnswerDialog.dismiss();

            if (undoInject) {
                publishAnswerDialog.removeFromGroup();
                publishAnswerDialog = null;
            }
        }
    }
}
