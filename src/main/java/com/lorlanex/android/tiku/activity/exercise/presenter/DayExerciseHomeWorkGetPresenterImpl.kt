/*
 * Fetches the daily-practice paper through JApi and hands it to the view, reusing the parent
 * presenter's subscription handling and its null-question filter. The response first passes
 * through getHomeworkAction; then a successful response with data reaches showHomework and every
 * other outcome reaches showError.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi

/**
 * desc   : 每日一练试卷获取
 */
class DayExerciseHomeWorkGetPresenterImpl<V : DayExerciseHomeworkGetContract.View>(
    jApi: JApi,
    tiKuApi: ITikuApi
) : HomeWorkGetPresenterImpl<V>(jApi), DayExerciseHomeworkGetContract.Presenter<V> {

    private val mJApi: JApi = jApi
    private val mTiKuApi: ITikuApi = tiKuApi

    // 加载每日一练数据
    override fun getHomework(
        token: String,
        subjectId: Long,
        customizePlanId: Long,
        paperId: Long,
        dailyPaperTime: Long?
    ) {
        // The fifth argument is fixed at 0, and dailyPaperTime is forwarded even when null.
        val observable = mJApi.getDailyPractice(
            token,
            subjectId,
            customizePlanId,
            paperId,
            0,
            dailyPaperTime
        )
        observable.doOnNext(getHomeworkAction)
            .subscribeWithView(
                compositeSubscription = compositeSubscription,
                mvpView = mvpView,
                onNext = {
                    val data = it.data
                    if (it.isSuccessful && data != null) {
                        // data is copied into a local so that the null check lets it be passed as
                        // non-null.
                        mvpView.showHomework(data)
                    } else {
                        // There is no empty-list branch here, so a failed or data-less response
                        // always becomes an HqException carrying the status code and message.
                        mvpView.showError(
                            HqException(
                                it.statusCode,
                                it.message
                            )
                        )
                    }
                },
                onError = {
                    mvpView.showError(it)
                }
            )
    }
}
