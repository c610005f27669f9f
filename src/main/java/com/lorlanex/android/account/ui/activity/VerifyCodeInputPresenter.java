/*
 * Logs the user in with a phone number and SMS code, on top of the inherited code-sending
 * presenter. login runs the API call on the io scheduler. It shows the progress dialog on the main
 * thread when the subscription starts. It delivers the result or error back on the main thread.
 * Each view call is guarded by isActive, so nothing reaches a finishing screen, and start and stop
 * do nothing.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class VerifyCodeInputPresenter extends GetVerifyCodePresenter implements VerifyCodeInputContract.Presenter {

    /**
     * These are kept alongside the superclass so that login can reach the API and the
     * login-specific view methods.
     */
    private final IUserApi userApi;
    private final VerifyCodeInputContract.View view;

    public VerifyCodeInputPresenter(IUserApi userApi, VerifyCodeInputContract.View contractView) {
        super(userApi, contractView);
        this.userApi = userApi;
        view = contractView;
    }

    @Override
    public void login(String phone, String code, String intentIds) {
        // The last argument is always true here. The second subscribeOn moves the doOnSubscribe
        // action onto the main thread, so the dialog is shown on the UI thread while the request
        // still runs on io.
        userApi.login(phone, code, intentIds, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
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
                        // The dialog is dismissed before the failure is reported; if the screen is
                        // no longer active, neither call is made.
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userRes) {
                        // On success the dialog is likewise dismissed first, and then the response
                        // is passed to the view.
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onLoginSuccess(userRes);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
