/*
 * Requests an SMS verification code through IUserApi and reports the result to a
 * GetVerifyCodeContract.View, which it binds to itself on construction. The request runs on an IO
 * thread, while the progress dialog and the callbacks run on the main thread. Every view call is
 * skipped once the view reports itself inactive.
 */
package com.lorlanex.android.account.presenter;

import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.HqException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class GetVerifyCodePresenter implements GetVerifyCodeContract.Presenter {

    private final IUserApi userApi;
    private final GetVerifyCodeContract.View view;

    public GetVerifyCodePresenter(IUserApi userApi, GetVerifyCodeContract.View view) {
        this.userApi = userApi;
        this.view = view;
        // Registers this presenter with the view, so the view can reach it as soon as the
        // constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getVerifyCode(String phone, long uid, String purpose) {
        // The first subscribeOn puts the network call on the IO scheduler. The later
        // subscribeOn(mainThread) governs where doOnSubscribe runs, so the dialog is shown on the
        // main thread.
        userApi.smsVerify(phone, uid, purpose)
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
                    public void onNext(UserResponseRes userResponseRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // A delivered response can still be a server-side failure. Its message
                            // is wrapped in HqException so the view handles it like a transport
                            // error.
                            if (userResponseRes.isSuccessful()) {
                                view.onGetVerifyCodeSuccess();
                            } else {
                                view.onGetVerifyCodeFailure(new HqException(userResponseRes.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetVerifyCodeFailure(e);
                        }
                    }
                });

    }

}
