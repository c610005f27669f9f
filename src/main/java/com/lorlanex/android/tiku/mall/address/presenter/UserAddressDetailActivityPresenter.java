/*
 * Sends an address add or change to the server through the address API and reports the outcome to
 * the screen's view. Both methods build the same RxJava chain. The request runs on an IO thread,
 * the loading indicator is shown on the main thread at subscription, and results arrive on the
 * main thread. Each subscription goes into the shared CompositeSubscription passed in, so whoever
 * owns it can cancel pending requests together. A transport error gives a fixed error text, while
 * an unsuccessful server reply gives the server's own message.
 */
package com.lorlanex.android.tiku.mall.address.presenter;

import com.velrono.data.server.address.IAddressApi;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.CreateAddressRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户地址详情(添加/修改地址)
 */

public class UserAddressDetailActivityPresenter implements IUserAddressDetailActivityPresenter {

    private IUserAddressDetailActivityView view;
    /**
     * Owned by the caller; every request made here is added to it.
     */
    private CompositeSubscription subscriptions;

    public UserAddressDetailActivityPresenter(CompositeSubscription subscriptions,
            IUserAddressDetailActivityView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    @Override
    public void changeAddress(UserAddressDetailBean bean) {
        IAddressApi addressApi = DataApiFactory.getInstance().getAddressApi();
        // In RxJava 1 the subscribeOn nearest the source decides where the request runs, here IO.
        // The later main-thread subscribeOn makes doOnSubscribe, and so showLoading, run on the UI
        // thread.
        subscriptions.add(addressApi.changeUserAddressDetail(bean, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Runs after onNext on a normal finish, so loading is hidden after both a
                    // success and a server-reported failure.
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.e(this, e);
                        view.hideLoading();
                        view.showChangeError("修改用户地址失败！");
                    }

                    @Override
                    public void onNext(Object baseRes) {
                        // The raw Subscriber receives Object, so the reply is cast to the response
                        // type this code expects.
                        handleResponse((BaseRes) baseRes);
                    }

                    public void handleResponse(BaseRes res) {
                        if (res.isSuccessful()) {
                            view.onChangeSuccess();
                        } else {
                            view.showChangeError(res.mStatus.msg);
                        }
                    }
                }));
    }

    @Override
    public void addAddress(final UserAddressDetailBean bean) {
        IAddressApi addressApi = DataApiFactory.getInstance().getAddressApi();
        subscriptions.add(addressApi.addUserAddressDetail(bean, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.e(this, e);
                        view.hideLoading();
                        view.showAddError("添加用户地址失败！");
                    }

                    @Override
                    public void onNext(Object baseRes) {
                        handleResponse((CreateAddressRes) baseRes);
                    }

                    public void handleResponse(CreateAddressRes res) {
                        if (res.isSuccessful()) {
                            // The server-assigned id is written onto the caller's bean, so the
                            // view gets the stored address back with its id. If data is null, the
                            // bean's id is left as it was.
                            if (res.data != null) {
                                bean.id = res.data.id;
                            }
                            view.onAddressAdded(bean);
                        } else {
                            view.showAddError(res.mStatus.msg);
                        }
                    }
                }));
    }
}
