/*
 * Bridges the answer card component's state and answer card bus events to an
 * AnswerCardContract.View. attachView replays the component's current state, so a view created
 * mid-question catches up: the open question, my answer, or the right answer. After that, each
 * event handler forwards its event to the view and converts the SDK question type to the view's
 * type on the way. detachView clears the view, after which the handlers drop their events. The
 * view also reads my answer and the right answer back through the two getters when it builds its
 * dialogs.
 */
package com.zaltenex.edu.module.answercard.view;

import android.text.TextUtils;

import com.zaltenex.edu.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnPublishAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCreateEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.interactive.QuestionType;

public class AnswerCardPresenter extends EventPresenter implements AnswerCardContract.Presenter {

    private AnswerCardComponent component;
    private AnswerCardContract.View view;

    public AnswerCardPresenter(AnswerCardComponent component) {
        this.component = component;
    }

    @Override
    public void attachView(AnswerCardContract.View view) {
        this.view = view;
        // A question id above zero marks an open question; otherwise the view is told to close
        // with id 0, which only hides its dialogs.
        if (component.getQuestionId() > 0) {
            // A published right answer takes precedence over my answer: once it is known its result
            // is shown on attach, since its event may have been dropped.
            if (!TextUtils.isEmpty(component.getRightAnswer())) {
                this.view.onRightAnswer(component.getQuestionId(), component.getQuestionType(), component.getRightAnswer());
            } else if (!TextUtils.isEmpty(component.getMyAnswer())) {
                this.view.onMyAnswer(component.getQuestionId(), component.getQuestionType(), component.getMyAnswer());
            } else {
                this.view.onQuestionCreate(component.getQuestionId(), component.getQuestionType());
            }
        } else {
            this.view.onQuestionClose(0);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        // Every handler checks for null, so events that arrive after this are ignored rather than
        // reaching a destroyed view.
        view = null;
    }

    @Override
    public String getMyAnswer() {
        return component.getMyAnswer();
    }

    @Override
    public String getRightAnswer() {
        return component.getRightAnswer();
    }

    //region > Message Handler
    public void onEventMainThread(OnPublishAnswerEvent event) {
        // Named per greenrobot EventBus's main-thread delivery convention, so the view is touched
        // on the UI thread; the event's number and right answer fill the view's roomId and
        // publishBy parameters.
        if (view != null) {
            view.onPublishAnswer(event.getQuestionId(), event.getNumber(), event.getRightAnswer(), event.getCorrectRatio());
        }
    }

    public void onEventMainThread(OnRightAnswerEvent event) {
        if (view != null) {
            // attachView passes the component's stored type, but live events carry the SDK type
            // and so go through toViewType.
            view.onRightAnswer(event.getQuestionId(), toViewType(event.getQuestionType()), event.getAnswer());
        }
    }

    public void onEventMainThread(OnMyAnswerEvent event) {
        if (view != null) {
            view.onMyAnswer(event.getQuestionId(), toViewType(event.getQuestionType()), event.getAnswer());
        }
    }

    public void onEventMainThread(OnQuestionCloseEvent event) {
        if (view != null) {
            view.onQuestionClose(event.getQuestionId());
        }
    }

    public void onEventMainThread(OnQuestionCreateEvent event) {
        if (view != null) {
            view.onQuestionCreate(event.getQuestionId(), toViewType(event.getQuestionType()));
        }
    }
    //endregion

    // The class's answer card events carry the signalling SDK's question type, the same values.
    private static QuestionType toViewType(com.zaltenex.edusdk.model.QuestionType questionType) {
        // Maps by numeric value: an SDK type whose getValue() is 4 becomes the view type with
        // value 4.
        return QuestionType.fromValue(questionType.getValue());
    }
}
