/*
 * Adds two requests to the shared SSO presenter: binding a phone number to a logged-in user, and
 * binding WeChat ids to a freshly logged-in account. Each request runs on an IO thread, shows
 * progress on subscribe and delivers on the main thread. There the progress is hidden and the
 * result is routed to a PhoneVerifyView callback. An unsuccessful response is wrapped in an
 * SSOException carrying the server message, so the view handles it like a thrown error. Nothing
 * reaches the view once isActive() is false.
 */
package com.lorlanex.android.tiku.sso;

import com.sylera.user.IUserApi;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserResponseRes;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PhoneVerifyActivityPresenter extends SSOPresenter<SSOContract.PhoneVerifyView> implements SSOContract.PhoneVerifyPresenter {
	public PhoneVerifyActivityPresenter(IUserApi userApi, SSOContract.PhoneVerifyView view) {
		super(userApi, view);
	}

	public void bindPhone(long userId,String mobilePhone, String authCode, String token) {
		// The bind goes through api.updateAvatar with the user id, phone, code and passport token;
		// success leads to onPhoneBindSuccess, and anything else to onPhoneBindError.
		api.updateAvatar(userId, mobilePhone, authCode, token)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						if (view.isActive()) {
							view.showProgress();
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber< UserResponseRes>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (view.isActive()) {
							view.hideProgress();
							view.onPhoneBindError(e);
						}
					}

					@Override
					public void onNext(UserResponseRes res) {
						handleBindPhoneResponse(res);
					}

					public void handleBindPhoneResponse(UserResponseRes res) {
						if (view.isActive()) {
							view.hideProgress();
							if (res.isSuccessful()) {
								view.onPhoneBindSuccess(res);
							} else {
								view.onPhoneBindError(new SSOException(res.getMessage()));
							}
						}
					}
				});
	}

	public void bindThirdUser(String token, long userId, List<ThirdOpenIdBean> thirdAccount, ThirdAddInfoBean thirdAddInfo) {
		// The token and userId come from the SMS login that just succeeded; either callback lets
		// the activity finish that pending login.
		api.thirdPartyLogin(token, userId, thirdAccount, thirdAddInfo)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						if (view.isActive()) {
							view.showProgress();
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ThirdUserResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (view.isActive()) {
							view.hideProgress();
							view.onThirdBindError(e);
						}
					}

					@Override
					public void onNext(ThirdUserResponse res) {
						handleThirdBindResponse(res);
					}

					public void handleThirdBindResponse(ThirdUserResponse response) {
						if (view.isActive()) {
							view.hideProgress();
							if (response.isSuccessful()) {
								view.onThirdBindSuccess(response);
							} else {
								view.onThirdBindError(new SSOException(response.getMessage()));
							}
						}
					}
				});
	}
}
