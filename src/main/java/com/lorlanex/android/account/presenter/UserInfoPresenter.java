/*
 * Loads dictionary lists, loads the user profile and pushes a single profile update, each through
 * the IUserApi from AccountRepoFactory. Every call follows the same pattern: the request runs on
 * an IO thread, and loading is shown on subscribe and hidden before the result callback on the
 * main thread. A response counts as success only when isSuccessful is true and its data is
 * non-null. Each Subscription is added to the base presenter's subscription set, and every
 * callback returns early when no view is attached.
 */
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

public class UserInfoPresenter extends BaseMvpPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void getUserAgentDicList(int[] dicIds, final boolean showProgress) {
        // The API is fetched per call from the factory singleton rather than held in a field.
        IUserApi userApi = AccountRepoFactory.getInstance().getUserApi();
        Subscription subscription = userApi.getUserAgentDicList(dicIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With showProgress false no loading indicator appears, and the matching
                        // hideLoading calls below are skipped too, so show and hide stay paired.
                        if (showProgress && isViewAttached()) {
                            getView().showLoading();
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
                        // A view detached while the request was in flight receives nothing, not
                        // even hideLoading.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (showProgress) {
                            getView().hideLoading();
                        }
                        // showProgress is echoed to the view, so a call made with false reaches
                        // onGetUserAgentDicListFailed with false as well.
                        getView().onGetUserAgentDicListFailed(e, showProgress);
                    }

                    @Override
                    public void onNext(UserInfoDicListRes userInfoDicListRes) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (showProgress) {
                            getView().hideLoading();
                        }
                        // A success flag with null data is treated as failure. For example,
                        // isSuccessful true with getData null goes to the failure callback,
                        // wrapping the response message.
                        if (userInfoDicListRes.isSuccessful() && userInfoDicListRes.getData() != null) {
                            getView().onGetUserAgentDicListSuccess(userInfoDicListRes.getData(), showProgress);
                        } else {
                            Log.e("TAG", "UserInfoPresenter onNext:"+userInfoDicListRes.getMessage() );
                            getView().onGetUserAgentDicListFailed(new HqException(userInfoDicListRes.getMessage()), showProgress);
                        }
                    }
                });
        // Storing the subscription puts it in the base presenter's subscription set alongside the
        // others this presenter starts.
        getSubscriptions().add(subscription);
    }

    @Override
    public void getUserInfo(String username, long userId, int type) {
        IUserApi userApi = AccountRepoFactory.getInstance().getUserApi();
        // Unlike getUserAgentDicList, this call shows loading whenever a view is attached.
        Subscription subscription = userApi.getUserInfo(username, userId, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getView().showLoading();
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
                        getView().hideLoading();
                        // Reads the public data field directly. A null profile with a success flag
                        // is reported through onGetUserInfoFailed.
                        if (response.isSuccessful() && response.data != null) {
                            UserInfoResBean userInfoResBean = response.data;
                            getView().onGetUserInfoSuccess(userInfoResBean);
                        } else {
                            getView().onGetUserInfoFailed(new HqException(response.getMessage()));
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
                        getView().hideLoading();
                        getView().onGetUserInfoFailed(e);
                    }
                });
        getSubscriptions().add(subscription);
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
                            getView().showLoading();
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
                        getView().hideLoading();
                        // On success the view receives the response data together with the
                        // submitted value and type.
                        if (res.isSuccessful() && res.data != null) {
                            getView().onUpDateUserInfoSuccess(res.data, value,updateType);
                        } else {
                            getView().onUpDateUserInfoFailed(new HqException(res.getMessage()));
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
                        getView().hideLoading();
                        // Transport errors and server-side failures both end in
                        // onUpDateUserInfoFailed, after loading is hidden.
                        getView().onUpDateUserInfoFailed(e);
                    }
                });
        getSubscriptions().add(subscriptionUpdate);
    }
}
