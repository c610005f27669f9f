package com.lorlanex.android.account.presenter;

import android.util.Log;

import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserInfoDicListRes;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Each request's subscription is added to the composite subscription, so it can be cleared with
 * the view; all callbacks first check isViewAttached.
 */
public class UserInfoPresenter extends BaseMvpPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void getUserAgentDicList(int[] dicIds, final boolean showProgress) {
        IUserApi userApi = AccountRepoFactory.getInstance().getUserApi();
        Subscription subscription = userApi.getUserAgentDicList(dicIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showProgress && isViewAttached()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoDicListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Returning early when detached skips hideLoading as well, which is fine
                        // because the view is gone.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (showProgress) {
                            getMvpView().hideLoading();
                        }
                        getMvpView().onGetUserAgentDicListFailed(e, showProgress);
                    }

                    @Override
                    public void onNext(UserInfoDicListRes userInfoDicListRes) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (showProgress) {
                            getMvpView().hideLoading();
                        }
                        // A successful code with null data still counts as failure, so the view
                        // never receives a null list.
                        if (userInfoDicListRes.isSuccessful() && userInfoDicListRes.getData() != null) {
                            getMvpView().onGetUserAgentDicListSuccess(userInfoDicListRes.getData(), showProgress);
                        } else {
                            Log.e("TAG", "UserInfoPresenter onNext:"+userInfoDicListRes.getMessage() );
                            getMvpView().onGetUserAgentDicListFailed(new HqException(userInfoDicListRes.getMessage()), showProgress);
                        }
                    }
                });
        // Registered so that unsubscribing with the view cancels an in-flight request.
        getCompositeSubscription().add(subscription);
    }

    @Override
    public void getUserInfo(String username, long userId, int type) {
        IUserApi userApi = AccountRepoFactory.getInstance().getUserApi();
        Subscription subscription = userApi.getUserInfo(username, userId, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoBeanResponse>() {

                    @Override
                    public void onNext(UserInfoBeanResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Loading is hidden before branching, so both outcomes leave the view out
                        // of the loading state.
                        getMvpView().hideLoading();
                        // As with the dictionary list, a success with null data is reported as a
                        // failure carrying the server message.
                        if (response.isSuccessful() && response.data != null) {
                            UserInfoResBean userInfoResBean = response.data;
                            getMvpView().onGetUserInfoSuccess(userInfoResBean);
                        } else {
                            getMvpView().onGetUserInfoFailed(new HqException(response.getMessage()));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().onGetUserInfoFailed(e);
                    }
                });
        getCompositeSubscription().add(subscription);
    }


    @Override
    public void updateUserInfo(long userId, String username, final String value,final UserInfoUpdateType updateType) {
        IUserApi userApi = AccountRepoFactory.getInstance().getUserApi();
        Subscription subscriptionUpdate = userApi.updateUserInfo(userId, username, value, updateType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        // Success needs both the success code and a non-null data, otherwise the
                        // message is wrapped in an HqException.
                        if (res.isSuccessful() && res.data != null) {
                            getMvpView().onUpDateUserInfoSuccess(res.data, value,updateType);
                        } else {
                            getMvpView().onUpDateUserInfoFailed(new HqException(res.getMessage()));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                        getMvpView().onUpDateUserInfoFailed(e);
                    }
                });
        // Added like the others so the update is cancelled if the view detaches first.
        getCompositeSubscription().add(subscriptionUpdate);
    }
}
