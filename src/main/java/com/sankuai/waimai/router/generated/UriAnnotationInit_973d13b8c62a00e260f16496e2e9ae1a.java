/*
 * Registers the account screens with the router, all unexported. The login, code entry, phone
 * binding and cancellation routes carry no interceptor. Password change, old phone verification,
 * account security and user info require a login check.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_973d13b8c62a00e260f16496e2e9ae1a implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 账号
        handler.register("", "", "/modifyPassword", "com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity", false, new LoginInterceptor());
        handler.register("", "", "/verifyCodeInput", "com.lorlanex.android.account.ui.activity.VerifyCodeInputActivity", false);
        handler.register("", "", "/bindPhone", "com.lorlanex.android.account.ui.activity.BindPhoneNumActivity", false);
        handler.register("", "", "/accountCancellation", "com.lorlanex.android.account.ui.activity.AccountCancellationActivity", false);
        // Both login screens stay free of the login interceptor. Gating them with it would make
        // signing in require being signed in already.
        handler.register("", "", "/phoneLogin", "com.lorlanex.android.account.ui.activity.PhoneLoginActivity", false);
        handler.register("", "", "/passwordLogin", "com.lorlanex.android.account.ui.activity.PasswordLoginActivity", false);
        // Verifying the old phone number is gated by login, unlike binding a phone two routes
        // above.
        handler.register("", "", "/verifyOldPhone", "com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity", false, new LoginInterceptor());
        handler.register("", "", "/accountSecurity", "com.lorlanex.android.account.ui.userinfo.AccountSecurityActivity", false, new LoginInterceptor());
        handler.register("", "", "/userInfo", "com.lorlanex.android.account.ui.userinfo.UserInfoActivity", false, new LoginInterceptor());
        // Cancellation verification, like account cancellation above it, is registered without a
        // login check.
        handler.register("", "", "/cancellationVerify", "com.lorlanex.android.account.cancellation.verify.CancellationVerifyActivity", false);
    }
}
