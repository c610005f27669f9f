/*
 * Base presenter that fetches a chapter-practice paper through JApi and routes the response to the
 * view. Each response first passes through getHomeworkAction, which strips null questions in
 * place. Then a successful response with data goes to showHomework, a response flagged
 * isHomeWorkListEmpty goes to showEmptyHomework, and anything else becomes an HqException for
 * showError. Subclasses reuse getHomeworkAction with other endpoints.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.response.HomeworkRes
import rx.functions.Action1

/**
 * desc   : 试卷获取
 */
open class HomeWorkGetPresenterImpl<V : HomeworkGetContract.View>(private val mJApi: JApi) :
    BaseMvpPresenter<V>(),
    HomeworkGetContract.Presenter<V> {
    /** Drops the empty entries of a fetched question list before the view builds its pages. */
    protected val getHomeworkAction = Action1<HomeworkRes> { res ->
        res.data?.questionList?.removeAll { it == null }
    }

    override fun getHomework(
        token: String,
        subjectId: Int,
        videoId: Long,
        courseId: Long,
        customizePlanId: Int,
        questionTypes: String,
        from: Int,
        paperId: Int
    ) {
        // JApi takes customizePlanId before courseId, so the argument order differs from this
        // method's parameter order.
        val observable = mJApi.getChapterPractice(
            token,
            subjectId,
            videoId,
            customizePlanId,
            courseId,
            questionTypes,
            from,
            paperId
        )
        observable.doOnNext(getHomeworkAction)
            .subscribeWithView(
                compositeSubscription = compositeSubscription,
                mvpView = mvpView,
                onNext = {
                    if (it.isSuccessful && it.data != null) {
                        mvpView.showHomework(it.data)
                    } else if (it.isHomeWorkListEmpty) {
                        // This is tested only after the success check fails, so a successful
                        // response with data never reaches the empty branch.
                        mvpView.showEmptyHomework()
                    } else {
                        mvpView.showError(HqException(it.statusCode, it.message))
                    }
                },
                onError = {
                    mvpView.showError(it)
                }
            )
    }
}
