/*
 * Fetches the exam countdown for a category and the current calendar year on the io scheduler,
 * then delivers the result to the view on the Android main thread. A response marked unsuccessful
 * is turned into an HqException carrying the server message. The view therefore handles server
 * refusals and transport errors through the same failure callback.
 */
package com.zaltenex.newclass.mall.examchannel.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.response.CountDownRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ExamTimeCountDownPresenter extends BaseMvpPresenter<ExamTimeCountDownContract.IExamChannelMvpView> implements ExamTimeCountDownContract.IExamChannelPresenter<ExamTimeCountDownContract.IExamChannelMvpView> {

    @Override
    public void getExamTimeCountDown(int category) {
        DataApiFactory.getInstance().getServerApi();
        // The year comes from the device clock in the default time zone, so a request made just
        // after New Year asks for the new year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Observable<CountDownRes> observable = DataApiFactory.getInstance().getOtherjApi()
                .getCountDown(category, year);

        getCompositeSubscription().add(observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CountDownRes>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (getMvpView() != null){
                    getMvpView().onGetExamTimeCountDownFailed(throwable);
                }
            }

            @Override
            public void onNext(CountDownRes res) {
                // Results are delivered only while the presenter reports itself active; otherwise
                // the response is dropped without any callback.
                if (isActive()){
                    if (res.isSuccessful()){
                        getMvpView().onGetExamTimeCountDownSuccess(res.getData());
                    } else {
                        getMvpView().onGetExamTimeCountDownFailed(new HqException(res.getMessage()));
                    }
                }
            }
        }));
    }
}
