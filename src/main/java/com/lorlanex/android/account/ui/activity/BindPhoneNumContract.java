/*
 * Defines the view and presenter pair for the phone-binding screen on top of the verify-code
 * contract; each presenter request has one success callback and one failure callback on the view.
 */
package com.lorlanex.android.account.ui.activity;

import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.sylera.user.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;

import java.util.List;

public interface BindPhoneNumContract {

    interface View extends GetVerifyCodeContract.View{
        /**
         * Failures receive either the raw stream error or an HqException built from an
         * unsuccessful response.
         */
        void onBindPhoneFailure(Throwable e);
        void onBindPhoneSuccess(UserResponseRes response);
        void onBindThirdUserFailure(Throwable e);
        void onBindThirdUserSuccess(ThirdUserResponse response);
        void onLoginFailure(Throwable e);
        void onLoginSuccess(UserResponseRes response);
    }

    interface  Presenter extends GetVerifyCodeContract.Presenter{

        void bindPhone(long uid, String mob, String secCode, String token);
        void bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIdBeans, ThirdAddInfoBean thirdAddInfoBean, String intentIdStr);
        /**
         * autologin is passed through to the user API unchanged.
         */
        void login(String mobile, String verifyCode, String intentIdStr, boolean autologin);
    }
}
