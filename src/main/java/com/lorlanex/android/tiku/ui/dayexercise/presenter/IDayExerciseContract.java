package com.lorlanex.android.tiku.ui.dayexercise.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseModel;

/**
 * The day exercise page's data: the user's clock-in days in a range, the clock-in summary and the
 * day exercise ranking.
 */
public interface IDayExerciseContract {

    interface View extends MvpView {
        void onDayExerciseDataLoaded(DayExerciseModel data);

        void onGetDayExerciseDataFailure(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getDayExerciseData(String passport, int categoryId, int secondCategoryId, long materialeId,
                                long startTime, long endTime);
    }
}
