/*
 * Defines the two sides of password login: the presenter takes a username and password, and the
 * view shows and hides progress and receives either the server reply or the error.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.base.BaseView;

public interface PasswordLoginContract {

	interface Presenter extends BasePresenter {

		void login(String username, String password);

	}

	interface  View extends BaseView<Presenter> {

		void onShowProgressDialog();

		void onDismissProgressDialog();

		void onLoginSuccess(UserResponseRes responseRes);

		void onLoginFailure(Throwable e);

	}

}
