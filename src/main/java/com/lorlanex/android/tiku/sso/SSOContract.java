/*
 * Declares the callbacks the SSO presenters make into their screens, plus marker interfaces for
 * the presenters. The base View covers code sending and SMS login, SmsLoginView and
 * PhoneVerifyView add their own results, and the presenter interfaces declare no methods.
 */
package com.lorlanex.android.tiku.sso;

import com.lorlanex.android.tiku.mvp.BaseProgressDialogView;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserResponseRes;

public interface SSOContract {

	interface View extends BaseProgressDialogView<Presenter> {
		void onRequestError(Throwable throwable);
		void onLoginError(Throwable throwable);
		void onSmsCodeSent(UserResponseRes result);
		void onSmsLoginSuccess(UserResponseRes result);
	}

	interface SmsLoginView extends View {
		void onSmsLoginResult(UserResponseRes result);

		void onSmsLoginError(Throwable throwable);
	}

	interface PhoneVerifyView extends View {
		void onPhoneBindError(Throwable throwable);
		void onPhoneBindSuccess(UserResponseRes res);
		void onThirdBindSuccess(ThirdUserResponse response);
		void onThirdBindError(Throwable e);
	}

	interface Presenter {}

	interface SmsLoginPresenter extends Presenter {}

	interface PhoneVerifyPresenter extends Presenter {}

}
