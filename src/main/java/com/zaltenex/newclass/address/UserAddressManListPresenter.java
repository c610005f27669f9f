/*
 * Runs the address-list network requests for an IUserAddressManListView: loading the list,
 * deleting an address, setting a default and saving a changed address. Each method gets the server
 * API and the current account token and builds an RxJava 1 request that runs on the io scheduler.
 * It shows a loading indicator on subscribe, delivers results on the main thread, and turns the
 * response into one of the view's callbacks. Every subscription goes into the
 * CompositeSubscription passed in, so the owner can unsubscribe all of them together, which also
 * stops further callbacks to the view.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserAddressManListPresenter implements IUserAddressManListPresenter {

    private IUserAddressManListView view;
    /**
     * Owned by the caller; subscriptions are added here but never cleared here.
     */
    private CompositeSubscription subscriptions;

    public UserAddressManListPresenter(IUserAddressManListView view, CompositeSubscription subscriptions) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    @Override
    public void deleteUserAddress(long addressId) {
        // The request runs on io because the first subscribeOn, the one closest to the source,
        // decides where it runs. The later mainThread subscribeOn only moves the doOnSubscribe
        // action, so the loading view is touched on the main thread.
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        subscriptions.add(serverApi.deleteUserAddress(addressId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingView(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, and onError takes its place on failure, so
                        // both paths must dismiss the indicator.
                        view.dismissLoadingView(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        view.dismissLoadingView(true);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        // A response that arrives but is not successful only dismisses the loader;
                        // the view gets no failure callback for it.
                        if (baseRes.isSuccessful()) {
                            view.onDeleteUserAddressSuccess();
                        }
                    }
                }));
    }

    /**
     * forceReload controls only the loading indicator, because both show and dismiss are guarded
     * by it. false fetches with no indicator, and the request itself is the same either way.
     */
    @Override
    public void getUserAddress(final boolean forceReload) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        subscriptions.add(serverApi.getUserAddressDetailList(ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (forceReload) {
                            view.showLoadingView(false);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAddressDetailListRes>() {
                    @Override
                    public void onCompleted() {
                        if (forceReload) {
                            view.dismissLoadingView(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (forceReload) {
                            view.dismissLoadingView(false);
                        }
                        // A thrown error reports a plain failure, while a response that is not
                        // successful passes the server's status message through the call below.
                        view.onLoadUserAddressFailure();
                    }

                    @Override
                    public void onNext(UserAddressDetailListRes userAddressDetailListRes) {
                        if (userAddressDetailListRes.isSuccessful()) {
                            view.onLoadUserAddressListSuccess(userAddressDetailListRes.data);
                        } else {
                            view.onLoadUserAddressFailureWithCode(userAddressDetailListRes.mStatus.msg);
                        }
                    }
                }));
    }

    /**
     * Unlike delete, both a thrown error and a response that is not successful reach
     * onSetupUserAddressDefaultFailure. Only a successful response calls
     * onSetUserDefaultAddressSuccess.
     */
    @Override
    public void setDefaultAddressDetail(long addressId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        subscriptions.add(serverApi.setDefaultAddress(addressId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingView(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.dismissLoadingView(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        view.dismissLoadingView(true);
                        view.onSetupUserAddressDefaultFailure();
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.onSetUserDefaultAddressSuccess();
                        } else {
                            view.onSetupUserAddressDefaultFailure();
                        }
                    }
                }));
    }

    /**
     * Sends the whole bean as the changed address. address is final so the success callback can
     * hand the same instance back to the view.
     */
    @Override
    public void updateUserAddressDefaultState(final UserAddressDetailBean address) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        subscriptions.add(serverApi.changeUserAddressDetail(address, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingView(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.dismissLoadingView(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        // Errors and responses that are not successful only dismiss the loader; no
                        // failure callback is made for this request.
                        view.dismissLoadingView(true);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.onSetupUserAddressDefaultSuccess(address);
                        }
                    }
                }));
    }
}
