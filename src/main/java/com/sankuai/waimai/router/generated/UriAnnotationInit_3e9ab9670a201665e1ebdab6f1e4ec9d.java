/*
 * Registers six paths, from /accountCancellation to /userInfo, each mapped to an activity class
 * given by its fully qualified name as a string, with empty strings as the first two arguments and
 * false as the fifth.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Annotation Init Class
 */
public class UriAnnotationInit_3e9ab9670a201665e1ebdab6f1e4ec9d implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/accountCancellation", "com.lorlanex.android.account.ui.activity.AccountCancellationActivity", false);
        handler.register("", "", "/passwordLogin", "com.lorlanex.android.account.ui.activity.PasswordLoginActivity", false);
        handler.register("", "", "/phoneLogin", "com.lorlanex.android.account.ui.activity.PhoneLoginActivity", false);
        handler.register("", "", "/bindPhone", "com.lorlanex.android.account.ui.activity.BindPhoneNumActivity", false);
        // Only /accountSecurity and /userInfo carry a LoginInterceptor; the four paths above pass
        // no interceptor.
        handler.register("", "", "/accountSecurity", "com.lorlanex.android.account.ui.userinfo.AccountSecurityActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
        handler.register("", "", "/userInfo", "com.lorlanex.android.account.ui.userinfo.UserInfoActivity", false, new com.lorlanex.android.service.account.LoginInterceptor());
    }
}
