/*
 * Presenter for the SMS login screen that adds a third-party login request to what SSOPresenter
 * provides. It runs the user API's loginByType on an io thread and reports back through the view,
 * checking isActive before every view call so a finishing activity is left alone.
 */
package com.lorlanex.android.tiku.sso;

import com.sylera.user.IUserApi;
import com.sylera.user.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SmsLoginActivityPresenter extends SSOPresenter<SSOContract.SmsLoginView>
        implements SSOContract.SmsLoginPresenter {

    public SmsLoginActivityPresenter(IUserApi api, SSOContract.SmsLoginView view) {
        super(api, view);
    }

    /**
     * showProgress runs on the main thread at subscription, and both success and failure hide it
     * before calling onSmsLoginResult or onSmsLoginError. The arguments go to loginByType
     * unchanged, for example (8, "wechat", unionId) from the activity's WeChat path.
     */
    public void thirdPartyLogin(final int loginType,
                                final String accountSource,
                                final String openId) {
        api.loginByType(loginType, accountSource, openId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();   // do this in main thread
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSmsLoginError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        handleResult(response);
                    }

                    public void handleResult(UserResponseRes response) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSmsLoginResult(response);
                        }
                    }
                });
    }
}
