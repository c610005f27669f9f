/*
 * Pairs the login presenter and view for the SMS code screen, each extending the verify-code
 * contract so that one object also handles code resending.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.response.UserResponseRes;

public interface VerifyCodeInputContract {

    interface Presenter extends GetVerifyCodeContract.Presenter {
        void login(String phone, String code, String intentIds);
    }

    interface View extends GetVerifyCodeContract.View {
        void onLoginSuccess(UserResponseRes userRes);
        void onLoginFailure(Throwable throwable);
    }

}
