/*
 * Renders answer card state as four dialogs that are built once in the constructor and reused.
 * Most presenter callbacks first hide whatever dialog is up, then fill the dialog for the new
 * state and show it. The publish notice is the exception and appears on top of the others. The
 * view reads my answer and the right answer back from the presenter, so whichever arrives second
 * produces the combined result dialog. destroy detaches from the presenter before tearing the
 * dialogs down.
 */
package com.zaltenex.edu.module.answercard.view;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.module.answercard.widget.MyAnswerDialog;
import com.zaltenex.edu.module.answercard.widget.PublishAnswerDialog;
import com.zaltenex.edu.module.answercard.widget.QuestionDialog;
import com.zaltenex.edu.module.answercard.widget.RightAnswerDialog;
import com.zaltenex.interactive.QuestionType;

public class AnswerCardView implements AnswerCardContract.View {

    private AnswerCardContract.Presenter presenter;
    private QuestionDialog questionDialog;
    private MyAnswerDialog myAnswerDialog;
    private RightAnswerDialog rightAnswerDialog;
    private PublishAnswerDialog publishAnswerDialog;

    public AnswerCardView(Context context, GroupManager groupManager) {
        questionDialog = new QuestionDialog(context, groupManager);
        myAnswerDialog = new MyAnswerDialog(context, groupManager);
        rightAnswerDialog = new RightAnswerDialog(context, groupManager);
        publishAnswerDialog = new PublishAnswerDialog(context, groupManager);
    }

    @Override
    public void setPresenter(AnswerCardContract.Presenter p) {
        presenter = p;
        // attachView calls straight back into this view, so the dialogs must already exist, which
        // the constructor ensures.
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first stops bus events from reaching dialogs that are about to be destroyed
        // and nulled.
        presenter.detachView();
        dismissDialogs(true);
    }

    @Override
    public void onMyAnswer(long questionId, QuestionType questionType, String myAnswer) {
        dismissDialogs(false);

        // If the right answer was published before my answer arrived, the graded result is shown
        // instead of the waiting dialog.
        String rightAnswer = presenter.getRightAnswer();
        if (TextUtils.isEmpty(rightAnswer)) {
            myAnswerDialog.showMyAnswer(myAnswer);
            myAnswerDialog.show();
            myAnswerDialog.show();
        } else {
            rightAnswerDialog.showRightAnswer(questionType, myAnswer, rightAnswer);
            rightAnswerDialog.show();
            rightAnswerDialog.show();
        }
    }

    @Override
    public void onPublishAnswer(long questionId, long roomId, String publishBy, String answer) {
        // There is no dismissDialogs call here, so the notice can appear while another answer card
        // dialog stays open.
        publishAnswerDialog.showPublish(publishBy, answer);
        publishAnswerDialog.show();
        publishAnswerDialog.show();
    }

    @Override
    public void onQuestionClose(long questionId) {
        // Only hides the dialogs; the instances are kept for the next question.
        dismissDialogs(false);
    }

    @Override
    public void onQuestionCreate(long questionId, QuestionType questionType) {
        dismissDialogs(false);
        questionDialog.showQuestion(questionId, questionType);
        questionDialog.show();
        questionDialog.show();
    }

    @Override
    public void onRightAnswer(long questionId, QuestionType questionType, String rightAnswer) {
        dismissDialogs(false);
        rightAnswerDialog.showRightAnswer(questionType, presenter.getMyAnswer(), rightAnswer);
        rightAnswerDialog.show();
        rightAnswerDialog.show();
    }

    /**
     * With isDestroy false the dialogs are only hidden and kept for reuse; with true each one is
     * destroyed and its field nulled, and the null checks make a repeat call skip them.
     */
    private void dismissDialogs(boolean isDestroy) {
        if (questionDialog != null) {
            questionDialog.dismiss();
            if (isDestroy) {
                questionDialog.destroy();
                questionDialog = null;
            }
        }

        if (myAnswerDialog != null) {
            myAnswerDialog.dismiss();
            if (isDestroy) {
                myAnswerDialog.destroy();
                myAnswerDialog = null;
            }
        }

        if (rightAnswerDialog != null) {
            rightAnswerDialog.dismiss();
            if (isDestroy) {
                rightAnswerDialog.destroy();
                rightAnswerDialog = null;
            }
        }

        if (publishAnswerDialog != null) {
            publishAnswerDialog.dismiss();
            if (isDestroy) {
                publishAnswerDialog.destroy();
                publishAnswerDialog = null;
            }
        }
    }
}
