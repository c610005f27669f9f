/*
 * Registers the distribution screens with the router. Each call maps a path to an activity class
 * name and keeps the route unexported with the false flag. It also attaches interceptors that
 * check a request before the screen opens.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.distribution.interceptor.DistributionAmbassadorInterceptor;
import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_457d88361723b09336d4d07b69e08a87 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 分销
        handler.register("", "", "/distributionCommissionHome", "com.lorlanex.android.distribution.ui.activity.DistributionCommissionHomeActivity", false, new DistributionAmbassadorInterceptor());
        handler.register("", "", "/distributionRegister", "com.lorlanex.android.distribution.ui.activity.DistributionRegisterDialogActivity", false, new LoginInterceptor());
        handler.register("", "", "/distributionHome", "com.lorlanex.android.distribution.ui.activity.DistributionHomeActivity", false, new LoginInterceptor());
        // This is the only route here with two checks: login is passed first and the ambassador
        // check second. The poster dialog is reached only if both let the request through.
        handler.register("", "", "/distributionPoster", "com.lorlanex.android.distribution.ui.activity.DistributionPosterDialogActivity", false, new LoginInterceptor(), new DistributionAmbassadorInterceptor());
        // The commission and profit lists use only the ambassador check, without the login check
        // given to the register and home routes.
        handler.register("", "", "/distributionCommissionList", "com.lorlanex.android.distribution.ui.activity.DistributionCommissionGroupListActivity", false, new DistributionAmbassadorInterceptor());
        handler.register("", "", "/distributionProfitDetailList", "com.lorlanex.android.distribution.ui.activity.DistributionProfitDetailGroupListActivity", false, new DistributionAmbassadorInterceptor());
    }
}
