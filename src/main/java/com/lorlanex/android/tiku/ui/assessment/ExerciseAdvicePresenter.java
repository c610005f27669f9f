/*
 * Presenter that fetches study advice for one report over JApi and hands it to an attached
 * AdviceView on the main thread.
 */
package com.lorlanex.android.tiku.ui.assessment;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;
import com.lorlanex.android.tiku.data.response.PaperAdviceRes;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the study advice a report shows under its figures, for the accuracy the user reached.
 */
public class ExerciseAdvicePresenter extends BaseMvpPresenter<ExerciseAdvicePresenter.AdviceView> {

    public interface AdviceView extends MvpView {
        void onPaperAdviceLoaded(PaperAdviceInfo paperAdviceInfo);

        void onLoadFailed(Throwable throwable);
    }

    private final JApi jApi;

    public ExerciseAdvicePresenter(JApi jApi) {
        this.jApi = jApi;
    }

    public void getExerciseAdvice(String token, long exerciseId, long paperId, int type, float rate) {
        // The subscription joins the presenter's composite subscription; the request runs on the
        // io scheduler and the result is observed on the main thread, where views may be touched.
        getCompositeSubscription().add(jApi.getExerciseAdvice(token, exerciseId, paperId, type, rate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((PaperAdviceRes res) -> {
                    // The view may have detached while the request ran, so a late result is
                    // dropped.
                    if (!isViewAttached()) {
                        return;
                    }
                    // A response counts only when it is successful and carries data; otherwise the
                    // view gets the response's own exception through onLoadFailed.
                    if (res.isSuccessful() && res.data != null) {
                        getMvpView().onPaperAdviceLoaded(res.data);
                    } else {
                        getMvpView().onLoadFailed(res.getHqException());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getMvpView().onLoadFailed(throwable);
                    }
                }));
    }
}
