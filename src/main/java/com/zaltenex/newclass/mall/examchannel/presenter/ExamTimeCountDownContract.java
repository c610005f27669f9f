/*
 * Pairs a presenter that fetches an exam countdown for a category with a view that gets either the
 * countdown data or the throwable describing the failure.
 */
package com.zaltenex.newclass.mall.examchannel.presenter;

import com.velrono.data.server.response.CountDownRes;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public interface ExamTimeCountDownContract {

    interface IExamChannelPresenter<V extends MvpView> extends MvpPresenter<V> {
        void getExamTimeCountDown(int categoryId);
    }

    interface IExamChannelMvpView extends MvpView {

        void onGetExamTimeCountDownSuccess(CountDownRes.CountDownDataBean result);

        void onGetExamTimeCountDownFailed(Throwable e);
    }
}
