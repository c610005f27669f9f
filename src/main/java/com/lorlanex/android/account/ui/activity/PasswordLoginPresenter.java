/*
 * Runs a password login for a View. login subscribes to IUserApi.login on the io scheduler and
 * delivers the result on the main thread. The progress dialog is dismissed before success or
 * failure is reported, and every view call is skipped once isActive returns false.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PasswordLoginPresenter implements PasswordLoginContract.Presenter {

	private final IUserApi userApi;
	private final PasswordLoginContract.View view;

	public PasswordLoginPresenter(IUserApi userApi, PasswordLoginContract.View view) {
		this.userApi = userApi;
		this.view = view;
		// The presenter registers itself with the view, which is why the view needs no setter call
		// of its own.
		view.setPresenter(this);
	}

	@Override
	public void login(String username, String password) {
		userApi.login(username, password)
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
						if (view.isActive()) {
							view.onDismissProgressDialog();
							view.onLoginFailure(e);
						}
					}

					@Override
					public void onNext(UserResponseRes responseRes) {
						if (view.isActive()) {
							view.onDismissProgressDialog();
							view.onLoginSuccess(responseRes);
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
