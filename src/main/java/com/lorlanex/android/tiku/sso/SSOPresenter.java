/*
 * Base presenter for SSO screens that sends SMS codes and logs in by SMS code through the user
 * API. Each request runs on an IO thread, shows the view's progress when subscribed, and delivers
 * on the main thread. There the progress is hidden and the outcome is passed to a View callback.
 * Every callback first checks view.isActive(), so a closed screen gets nothing and its progress is
 * left as it is. Subclasses reuse api and view for their own requests.
 */
package com.lorlanex.android.tiku.sso;

import com.sylera.user.IUserApi;
import com.sylera.user.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SSOPresenter<V extends SSOContract.View> implements SSOContract.Presenter {

    protected final IUserApi api;
    protected final V view;

    public SSOPresenter(IUserApi userApi, V view) {
        this.api = userApi;
        this.view = view;
        // Hands this presenter to the view during construction, before the caller's own reference
        // is assigned.
        view.setPresenter(this);
    }

    public void requestSmsCode(String mobilePhone, String serviceType) {
        // The code request goes through api.bindThirdAccount with 0L as its second argument and
        // the caller's service type.
        api.bindThirdAccount(mobilePhone,0L, serviceType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onRequestError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        handleSmsCodeResponse(res);
                    }

                    public void handleSmsCodeResponse(UserResponseRes res) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (res.isSuccessful()) {
                                view.onSmsCodeSent(res);
                            } else {
                                // A response that is not successful becomes an SSOException with
                                // the server message, so the view shows that message instead of
                                // its generic failure text.
                                view.onRequestError(new SSOException(res.getMessage()));
                            }
                        }
                    }
                });
    }

    public void smsLogin(String mobilePhone, String authCode, int partnerId) {
        api.loginByCode(mobilePhone, authCode, partnerId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onLoginError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        handleLoginResponse(res);
                    }

                    // Unlike the code request, every response goes to onSmsLoginSuccess whether or
                    // not it succeeded, so the view must check isSuccessful itself; only thrown
                    // errors reach onLoginError.
                    public void handleLoginResponse(UserResponseRes res) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSmsLoginSuccess(res);
                        }
                    }
                });
    }
}
