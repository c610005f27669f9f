/*
 * Presenter for one question's comments: it loads comment pages, posts new comments and toggles
 * likes through the Rx API. Each request runs on an io thread, delivers results on the main
 * thread, and is added to the composite subscription held by the base presenter. Every result
 * callback checks isActive before touching the view, so responses that arrive while the presenter
 * is inactive are dropped. Paging state (page size and offset) comes from the base class, which
 * receives loaded data through onPageDataLoaded.
 */
package com.lorlanex.android.tiku.ui.dayexercise.presenter;

import com.lorlanex.android.repository.base.BooleanRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mynote.QuestionCommentRes;
import com.lorlanex.android.tiku.data.mynote.ThumbUpRes;
import com.lorlanex.android.tiku.model.QuestionComment;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DayExerciseNotePresenter
        extends BaseGetPageDataPresenter<QuestionComment, DayExerciseNoteContract.View<QuestionComment>>
    implements DayExerciseNoteContract.Presenter<QuestionComment> {

    /**
     * Fixed at construction; every page request asks for comments on this question only.
     */
    private long questionId;

    public DayExerciseNotePresenter(long questionId) {
        this.questionId = questionId;
    }

    @Override
    protected void loadPageData(final boolean refresh, final boolean loadMore) {
        // The fixed arguments 2 and 4 are sent along with the question id, and the page size and
        // offset come from the base presenter's paging state.
        Subscription subscription = ApiFactory.getInstance().getJApi()
                .queryComment(UserHelper.getAuthorization(), questionId, 2, 4, getPageSize(), offset)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread);
                        // the earlier subscribeOn(io) still governs the upstream request.
                        if (isActive()) {
                            getMvpView().showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionCommentRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().hideLoadingView();
                            // loadMore tells the view whether the failed load was an extra page or
                            // a first/refresh load.
                            getMvpView().onLoadDataError(loadMore, e);
                        }
                    }

                    @Override
                    public void onNext(QuestionCommentRes questionCommentRes) {
                        if (isActive()) {
                            getMvpView().hideLoadingView();
                            // Passes the page data and the loadMore flag to the base presenter's
                            // handler.
                            onPageDataLoaded(questionCommentRes.getData(), loadMore);
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

    @Override
    public void addComment(@NotNull String uid, int termId, long questionId,
                           @NotNull final String content) {
        // The uid comes from the caller here, whereas the page query sends the authorization taken
        // from UserHelper.
        Subscription subscription = ApiFactory.getInstance().getJApi()
                .addComment(uid, termId, questionId, content)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onAddCommentFailed(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        if (isActive()) {
                            getMvpView().hideLoading();
                            // A response that arrives but reports failure becomes an HqException
                            // carrying the server message, so the view handles both failure paths
                            // through onAddCommentFailed.
                            if (booleanRes.isSuccessful()) {
                                // Echoes back the submitted content captured from the call
                                // arguments.
                                getMvpView().onAddCommentSuccess(content);
                            } else {
                                getMvpView().onAddCommentFailed(new HqException(booleanRes.getMessage()));
                            }
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

    @Override
    public void thumbUpComment(@NotNull String uid, final long commentId,  final boolean isCancel) {
        // isCancel true sends status 0 and false sends 1; for example, liking a comment sends 1.
        int status = isCancel ? 0 : 1;
        Subscription subscription = ApiFactory.getInstance().getJApi()
                .thumbUpComment(uid, commentId, status)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThumbUpRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No loading indicator is shown for likes, so both the error and success
                        // paths only report the outcome.
                        if (isActive()) {
                            getMvpView().onThumbUpFailed(e);
                        }
                    }

                    @Override
                    public void onNext(ThumbUpRes thumbUpRes) {
                        if (isActive()) {
                            // Success needs a successful wrapper, non-null data and a data status
                            // of 0. A non-zero data status reports the data's own msg, and any
                            // other failure uses the wrapper's message.
                            if (thumbUpRes.isSuccessful() && thumbUpRes.getData() != null) {
                                if (thumbUpRes.getData().getStatus() == 0) {
                                    // commentId and isCancel are passed back so the view can
                                    // update the matching comment in the requested direction.
                                    getMvpView().onThumbUpSuccess(commentId, thumbUpRes.getData(), isCancel);
                                } else {
                                    getMvpView().onThumbUpFailed(new HqException(thumbUpRes.getData().getMsg()));
                                }
                            } else {
                                getMvpView().onThumbUpFailed(new HqException(thumbUpRes.getMessage()));
                            }
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

}
