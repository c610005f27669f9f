/*
 * Pairs a view that receives the outcome of a phone verification-code request with a presenter
 * that starts it. The view is bound to its presenter through BaseView.
 */
package com.lorlanex.android.account.presenter;

import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.base.BaseView;

/**
 * Filename: GetVerifyCodeContract.java
 * Descrip: 获取验证码contract
 */
public interface GetVerifyCodeContract {
    interface View extends BaseView<Presenter> {
        /**
         * 获取验证码成功
         */
        void onGetVerifyCodeSuccess();

        /**
         * 获取验证码失败
         *
         * @param throwable
         */
        void onGetVerifyCodeFailure(Throwable throwable);

        /**
         * The presenter calls show when the request is subscribed, and calls dismiss before it
         * reports either outcome.
         */
        void onShowProgressDialog();

        void onDismissProgressDialog();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取手机验证码
         *
         * @param phone
         * @param uid
         * @param purpose
         */
        void getVerifyCode(String phone, long uid, String purpose);
    }
}
