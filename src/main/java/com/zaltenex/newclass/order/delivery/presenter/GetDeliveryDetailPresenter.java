/*
 * Fetches the logistics trace for one waybill and reports it to an attached view. The request runs
 * on an IO thread with the account token, and a loading indicator is shown on subscribe. The
 * result is delivered on the main thread as data, an empty state or an error. The view is read
 * again before each callback because it may be detached while the request is in flight.
 */
package com.zaltenex.newclass.order.delivery.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.discover.response.LogisticsDetailRes;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.service.ServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class GetDeliveryDetailPresenter extends BaseMvpPresenter<IGetDeliveryDetailMvpView> {

    public void loadLogisticsDetail(String waybillNum) {
        // The request is added to the presenter's composite subscription, so unsubscribing that
        // composite also cancels this request.
        getCompositeSubscription().add(DataApiFactory.getInstance().getDiscoverjApi()
                .getLogisticsDetailInfo(ServiceFactory.getAccountService().getHqToken(), waybillNum)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        IGetDeliveryDetailMvpView mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LogisticsDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IGetDeliveryDetailMvpView mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                        mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(LogisticsDetailRes logisticsDetailRes) {
                        IGetDeliveryDetailMvpView mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                        // A null response, null data or a zero-size list all end in onDataEmpty
                        // instead of a success call with nothing to show.
                        if (logisticsDetailRes == null || logisticsDetailRes.getData() == null
                                || logisticsDetailRes.getData().size() <= 0) {
                            mvpView = getMvpView();
                            if (mvpView != null) {
                                mvpView.onDataEmpty();
                            }
                            return;
                        }
                        mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.onGetListDataSuccess(logisticsDetailRes.getData());
                        }
                    }
                })
        );
    }
}
