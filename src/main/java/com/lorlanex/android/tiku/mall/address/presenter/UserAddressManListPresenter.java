/*
 * Loads the user's address list and sets the default address or deletes one through the address
 * API, reporting to the list screen's view. Every method uses the same RxJava chain. The request
 * runs on an IO thread, the start callback runs on the main thread at subscription, and results
 * are delivered on the main thread. Subscriptions go into the CompositeSubscription given at
 * construction, which is shared with its owner. The list load calls setListLoading(false) at the
 * start and setDialogShown(false) at the end only when asked to. Setting a default or deleting
 * always starts with setListLoading(true) and ends with setDialogShown(true).
 */
package com.lorlanex.android.tiku.mall.address.presenter;

import com.velrono.data.server.address.IAddressApi;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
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
 * 用户地址列表
 */

public class UserAddressManListPresenter implements IUserAddressManListPresenter {

    private IUserAddressManListView view;
    private CompositeSubscription subscriptions;

    public UserAddressManListPresenter(IUserAddressManListView view,
            CompositeSubscription subscriptions) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    @Override
    public void loadAddressList(final boolean showLoading) {
        IAddressApi addressApi = DataApiFactory.getInstance().getAddressApi();
        subscriptions.add(addressApi.getUserAddressDetailList(UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With showLoading false, no start or end view call is made, so a silent
                        // refresh only reports the list or an error.
                        if (showLoading) {
                            view.setListLoading(false);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if (showLoading) {
                            view.setDialogShown(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.e(this, e);
                        // When showLoading is set, both a transport error and completion end the
                        // dialog. A transport error also calls onLoadError, which is separate from
                        // the showError used for a server-reported failure.
                        if (showLoading) {
                            view.setDialogShown(false);
                        }
                        view.onLoadError();
                    }

                    @Override
                    public void onNext(Object baseRes) {
                        handleResponse((UserAddressDetailListRes) baseRes);
                    }

                    public void handleResponse(UserAddressDetailListRes res) {
                        if (res.isSuccessful()) {
                            // res.data is passed to the view as the server returned it.
                            view.showAddressList(res.data);
                        } else {
                            view.showError(res.mStatus.msg);
                        }
                    }
                }));
    }

    @Override
    public void setDefaultAddress(long addressId) {
        IAddressApi addressApi = DataApiFactory.getInstance().getAddressApi();
        subscriptions.add(addressApi.setDefaultAddress(addressId, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setListLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Completion and a transport error both call setDialogShown(true), and
                        // only one of them runs, so the view gets it exactly once however the
                        // request ends.
                        view.setDialogShown(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.e(this, e);
                        view.setDialogShown(true);
                        // A transport error and a server-reported failure both end in
                        // onActionError, with no message passed to the view.
                        view.onActionError();
                    }

                    @Override
                    public void onNext(Object baseRes) {
                        handleResponse((BaseRes) baseRes);
                    }

                    public void handleResponse(BaseRes res) {
                        if (res.isSuccessful()) {
                            view.onDefaultSet();
                        } else {
                            view.onActionError();
                        }
                    }
                }));
    }

    @Override
    public void deleteAddress(long addressId) {
        IAddressApi addressApi = DataApiFactory.getInstance().getAddressApi();
        // Same thread setup as setDefaultAddress: the request runs on IO, and setListLoading(true)
        // runs on the main thread at subscription.
        subscriptions.add(addressApi.deleteUserAddress(addressId, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setListLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.setDialogShown(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.e(this, e);
                        view.setDialogShown(true);
                    }

                    @Override
                    public void onNext(Object baseRes) {
                        handleResponse((BaseRes) baseRes);
                    }

                    // Only a successful status calls onDeleteSuccess. A failed status or a
                    // transport error ends with setDialogShown(true) alone.
                    public void handleResponse(BaseRes res) {
                        if (res.isSuccessful()) {
                            view.onDeleteSuccess();
                        }
                    }
                }));
    }
}
