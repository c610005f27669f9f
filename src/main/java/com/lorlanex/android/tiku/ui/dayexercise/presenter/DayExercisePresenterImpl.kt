package com.lorlanex.android.tiku.ui.dayexercise.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Loads the day exercise page's data in one go: the user's clock-in records in the calendar's
 * range, the clock-in summary and the ranking. A ranking the server refuses shows as no ranking.
 */
class DayExercisePresenterImpl(private val jApi: JApi) : BaseMvpPresenter<IDayExerciseContract.View>(),
    IDayExerciseContract.Presenter<IDayExerciseContract.View> {

    override fun getDayExerciseData(passport: String, categoryId: Int, secondCategoryId: Int, materialeId: Long,
                                    startTime: Long, endTime: Long) {
        compositeSubscription.add(Observable.zip(
            jApi.getUserClockInList(passport, categoryId, secondCategoryId, startTime, endTime),
            jApi.getDayExerciseClockInInfo(passport, categoryId, secondCategoryId, materialeId),
            jApi.getDayExerciseRankingList(passport, categoryId, secondCategoryId)
        ) { clockList, clockIn, ranking ->
            if (!clockList.isSuccessful) {
                throw HqException(clockList.statusCode, clockList.message)
            }
            DayExerciseModel(
                if (clockIn.isSuccessful) clockIn.data else null,
                clockList.data?.toMutableList() ?: mutableListOf(),
                if (ranking.isSuccessful) ranking.data else null
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                if (isViewAttached) {
                    mvpView.onDayExerciseDataLoaded(data)
                }
            }, { e ->
                if (isViewAttached) {
                    mvpView.onGetDayExerciseDataFailure(e)
                }
            }))
    }
}
