/*
 * Resets a chapter's practice progress through the API and reports the result to the attached
 * view. The request runs on the io scheduler, and loading is shown when the call is subscribed.
 * Results arrive on the main thread, where loading is hidden and the view either reloads or shows
 * an error. The subscription is kept in compositeSubscription.
 */
package com.lorlanex.android.tiku.ui.chapterexercise

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CategoryChapterExercisePresenter<V : CategoryChapterExerciseContract.CategoryChapterExerciseMvpView>(private val jApi: JApi)
    : BaseMvpPresenter<V>(), CategoryChapterExerciseContract.CategoryChapterExerciseMvpPresenter<V> {

    override fun reset(courseId: Long, passport: String, chapterExerciseId: Long) {
        compositeSubscription.add(jApi.resetChapterPractice(courseId, passport, chapterExerciseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // This runs on the main thread because of the later subscribeOn, while the
                    // request stays on io because the upstream subscribeOn governs the source; the
                    // attach check skips it if the view is already gone.
                    if (isViewAttached) { mvpView.showLoading()}
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { res ->
                            if (isViewAttached) {
                                mvpView.hideLoading()
                                // Both the response status and data.isSuccess must be true;
                                // otherwise the server message is wrapped in an HqException for
                                // the view.
                                if (res.isSuccessful && res.data.isSuccess) {
                                    mvpView.reloadChapter()
                                } else {
                                    mvpView.onError(HqException(res.message))
                                }
                            }
                        },
                        {e ->
                            if (isViewAttached) {
                                // Loading is hidden on failure too, so the indicator never stays
                                // up after an error.
                                mvpView.hideLoading()
                                mvpView.onError(e)
                            }
                        }
                ))
    }


}
