/*
 * Relays answer-card events from the shared RxBus to an attached view, and rebuilds the current
 * card whenever a view attaches. The constructor subscribes once to five event types. Each handler
 * forwards the event's fields to the view only while one is attached, so events that arrive with
 * no view are dropped. attachView makes up for that by reading the component's stored question id,
 * type and answers and choosing one card state. getMyAnswer and getRightAnswer let the view read
 * the same stored answers when it combines them.
 */
package com.zaltenex.liveclass.module.answercard.view;

import android.text.TextUtils;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnPublishAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCreateEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AnswerCardPresenter extends RxPresenter implements AnswerCardContract.Presenter {
    /**
     * Source of the current question state read in attachView and by the view; the presenter only
     * reads from it.
     */
    private AnswerCardComponent component;
    /**
     * Null while no view is attached; every handler checks it before forwarding.
     */
    private AnswerCardContract.View view;

    public AnswerCardPresenter(AnswerCardComponent component) {
        this.component = component;

        // Each subscription ends when getObservable() emits. observeOn moves delivery to the
        // Android main thread, so the view's dialogs are touched only from the UI thread.
        RxBus.getDefault().toObservable(OnQuestionCreateEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnQuestionCreateEvent>() {
                    @Override
                    public void call(OnQuestionCreateEvent event) {
                        handleQuestionCreate(event);
                    }
                });

        RxBus.getDefault().toObservable(OnQuestionCloseEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnQuestionCloseEvent>() {
                    @Override
                    public void call(OnQuestionCloseEvent event) {
                        handleQuestionClose(event);
                    }
                });

        RxBus.getDefault().toObservable(OnMyAnswerEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMyAnswerEvent>() {
                    @Override
                    public void call(OnMyAnswerEvent event) {
                        handleMyAnswer(event);
                    }
                });

        RxBus.getDefault().toObservable(OnRightAnswerEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnRightAnswerEvent>() {
                    @Override
                    public void call(OnRightAnswerEvent event) {
                        handleRightAnswer(event);
                    }
                });

        RxBus.getDefault().toObservable(OnPublishAnswerEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPublishAnswerEvent>() {
                    @Override
                    public void call(OnPublishAnswerEvent event) {
                        handlePublishAnswer(event);
                    }
                });
    }

    @Override
    public void attachView(AnswerCardContract.View view) {
        this.view = view;

        // A positive question id means a question is current. Example: id 12 with a stored right
        // answer shows the result card even if an own answer is also stored, since the view's
        // showRightAnswer reads the own answer back through getMyAnswer.
        if (component.getQuestionId() > 0) {
            // If the right answer is already known, that result is shown, since its event may
            // have been dropped.
            if (!TextUtils.isEmpty(component.getRightAnswer())) {
                this.view.showRightAnswer(component.getQuestionId(), component.getQuestionType(), component.getRightAnswer());
            } else {
                // With no right answer yet, a stored own answer means the student already
                // submitted, so the waiting card is shown instead of the question form.
                if (!TextUtils.isEmpty(component.getMyAnswer())) {
                    this.view.showMyAnswer(component.getQuestionId(), component.getQuestionType(), component.getMyAnswer());
                } else {
                    this.view.showQuestion(component.getQuestionId(), component.getQuestionType());
                }
            }
        } else {
            // An id of zero or less means there is no current question; onQuestionClosed(0)
            // dismisses any card left over from an earlier question.
            this.view.onQuestionClosed(0);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void handleQuestionCreate(OnQuestionCreateEvent event) {
        if (this.view != null) {
            this.view.showQuestion(event.getQuestionId(), event.getQuestionType());
        }
    }

    private void handleQuestionClose(OnQuestionCloseEvent event) {
        if (this.view != null) {
            this.view.onQuestionClosed(event.getQuestionId());
        }
    }

    private void handleMyAnswer(OnMyAnswerEvent event) {
        if (this.view != null) {
            this.view.showMyAnswer(event.getQuestionId(), event.getQuestionType(), event.getAnswer());
        }
    }

    private void handleRightAnswer(OnRightAnswerEvent event) {
        if (this.view != null) {
            this.view.showRightAnswer(event.getQuestionId(), event.getQuestionType(), event.getAnswer());
        }
    }

    /**
     * Passes the count, right answer and correct ratio through unchanged; the view displays only
     * the last two.
     */
    private void handlePublishAnswer(OnPublishAnswerEvent event) {
        if (this.view != null) {
            this.view.showPublishAnswer(event.getQuestionId(), event.getNumber(), event.getRightAnswer(), event.getCorrectRatio());
        }
    }

    /**
     * Read by the view when it needs the other answer to build a combined result card.
     */
    @Override
    public String getMyAnswer() {
        return component.getMyAnswer();
    }

    @Override
    public String getRightAnswer() {
        return component.getRightAnswer();
    }
}
