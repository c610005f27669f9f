/*
 * Runs the phone-binding screen's three network requests (phone binding, WeChat identity binding
 * and verify-code login) with RxJava and reports each outcome to the view. Every request has the
 * same shape. The call runs on the io scheduler, and the progress dialog is shown on the main
 * thread when subscription starts. Results arrive on the main thread, where the dialog is
 * dismissed before the success or failure callback. All view calls are skipped once the view
 * reports it is no longer active, and verify-code requests come from the GetVerifyCodePresenter
 * base.
 */
package com.lorlanex.android.account.ui.activity;

import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.sylera.user.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.HqException;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BindPhoneNumPresenter extends GetVerifyCodePresenter implements BindPhoneNumContract.Presenter{

    /**
     * Used only after an isActive check, except for setPresenter in the constructor.
     */
    private final BindPhoneNumContract.View view;
    private final IUserApi userApi;

    /**
     * Hands the API and the view to the base class too, then registers itself with the view.
     */
    public BindPhoneNumPresenter(IUserApi userApi, BindPhoneNumContract.View view) {
        super(userApi, view);
        this.userApi = userApi;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPhone(long uid, String mob, String secCode, String token) {

        // In RxJava 1 the subscribeOn nearest the source decides where the request runs, so the
        // request runs on io. The later main-thread subscribeOn makes the doOnSubscribe action,
        // and so the dialog, run on the main thread.
        userApi.bindPhone(uid, mob, secCode, token).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The guard also covers a view that finished before the request started.
                if (view.isActive()) {
                    view.onShowProgressDialog();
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
                        // Dismisses the dialog before reporting, so a failure never leaves it
                        // showing.
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onBindPhoneFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (response.isSuccessful()) {
                                view.onBindPhoneSuccess(response);
                            } else {
                                // An unsuccessful reply becomes an HqException with its code and
                                // message, which lets the view act on specific codes such as 206.
                                view.onBindPhoneFailure(new HqException(response.rCode, response.rMsg));
                            }
                        }
                    }
                });
    }

    @Override
    public void bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIdBeans, ThirdAddInfoBean thirdAddInfoBean, String intentIdStr) {

        // Uses the same scheduling as bindPhone.
        userApi.bindThirdUser(token, uid, openIdBeans, thirdAddInfoBean, intentIdStr).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onBindThirdUserFailure(e);
                        }
                    }

                    @Override
                    public void onNext(ThirdUserResponse response) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (response.isSuccessful()) {
                                view.onBindThirdUserSuccess(response);
                            } else {
                                // Carries only the message, so the view shows it in a toast.
                                view.onBindThirdUserFailure(new HqException(response.getMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void login(String mobile, String verifyCode, String intentIdStr, boolean autologin) {

        userApi.login(mobile, verifyCode, intentIdStr, autologin).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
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
                            view.onDismissProgressDialog();
                            view.onLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // Passed on whether or not the login succeeded; the view checks
                            // isSuccessful itself.
                            view.onLoginSuccess(response);
                        }
                    }
                });
    }

    /**
     * No lifecycle work; stop does not cancel any request.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
