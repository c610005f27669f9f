/*
 * Registers account screens with the router's UriAnnotationHandler, pairing each path with an
 * activity class name. The profile and security paths also get a LoginInterceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Generated class, don't modify!
 */
public class UriAnnotationInit_b78a282e4520a5edf2ec014a8f328539 implements IUriAnnotationInit {
    
    @Override
    public void init(final UriAnnotationHandler handler) {
        
        // Activities are given as class-name strings, so moving or renaming a class is not caught
        // at compile time and each string here must be updated by hand.
        handler.register("", "", "/passwordLogin", "com.lorlanex.android.account.ui.activity.PasswordLoginActivity", false);
        
        handler.register("", "", "/phoneLogin", "com.lorlanex.android.account.ui.activity.PhoneLoginActivity", false);
        
        handler.register("", "", "/bindPhone", "com.lorlanex.android.account.ui.activity.BindPhoneNumActivity", false);
        
        handler.register("", "", "/accountCancellation", "com.lorlanex.android.account.ui.activity.AccountCancellationActivity", false);
        
        // Each guarded route gets its own new LoginInterceptor instance.
        handler.register("", "", "/userInfo", "com.lorlanex.android.account.ui.userinfo.UserInfoActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
        
        handler.register("", "", "/accountSecurity", "com.lorlanex.android.account.ui.userinfo.AccountSecurityActivity", false,
                new com.lorlanex.android.service.account.LoginInterceptor()
                );
    }
}
