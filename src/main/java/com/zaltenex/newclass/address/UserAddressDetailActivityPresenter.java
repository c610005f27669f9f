/*
 * Sends a new or edited address to the server and reports the outcome to the screen through
 * IUserAddressDetailActivityView. Both calls follow one pattern: fetch the server API and the
 * account's token, show the loading view on subscribe, run the request on io, deliver on the main
 * thread, then add the subscription to the CompositeSubscription passed in so its owner controls
 * its lifetime. A response flagged unsuccessful passes the server's message to the failure
 * callback, while a thrown error passes a fixed message.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.address.entity.CreateAddressBean;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.CreateAddressRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserAddressDetailActivityPresenter implements
        IUserAddressDetailActivityPresenter {

    /**
     * Shared with the owning activity; each request is added here, so unsubscribing it stops
     * pending callbacks.
     */
    private CompositeSubscription subscriptions;
    private IUserAddressDetailActivityView view;

    public UserAddressDetailActivityPresenter(CompositeSubscription subscriptions, IUserAddressDetailActivityView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    @Override
    public void addUserAddressInfo(final UserAddressDetailBean bean) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        // The token is read at call time, so each request uses whatever token the account service
        // holds then.
        String hqToken = ServiceFactory.getAccountService().getHqToken();
        Subscription subscription = serverApi.addUserAddressDetail(bean, hqToken)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                         // Runs on the main thread because the subscribeOn(mainThread) below it
                         // decides where subscription happens; the request itself still runs on io
                         // from the earlier subscribeOn.
                         view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateAddressRes>() {
                    @Override
                    public void onCompleted() {
                        // Closes the loading view after onNext has reported the result; on error,
                        // onError closes it instead.
                        view.dissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        view.dissLoadingView();
                        view.addUserAddressFailure("添加用户地址失败！");
                    }

                    @Override
                    public void onNext(CreateAddressRes res) {
                        if (res.isSuccessful()){
                            CreateAddressBean data = res.data;
                            if (data != null){
                                // The bean passed in is updated in place, so the screen receives
                                // the same object with its server id; when data is null the id is
                                // left as it was.
                                bean.id = data.id;
                            }
                            view.addUserAddressSuccess(bean);
                        }else{
                            // On a server-side rejection its status message is shown instead of
                            // the fixed error text.
                            view.addUserAddressFailure(res.mStatus.msg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void changeUserAddressInfo(UserAddressDetailBean bean) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        String hqToken = ServiceFactory.getAccountService().getHqToken();
        Subscription subscription = serverApi.changeUserAddressDetail(bean, hqToken)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                         view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.dissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        view.dissLoadingView();
                        view.changeUserAddressFailure("修改用户地址失败！");
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        // Only the success flag is read; no data is taken from the change
                        // response.
                        if (res.isSuccessful()){
                            view.changeUserAddressSuccess();
                        }else{
                            view.changeUserAddressFailure(res.mStatus.msg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
