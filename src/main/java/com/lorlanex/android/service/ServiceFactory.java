/*
 * Looks up service implementations in the router's service registry by interface and key, so
 * callers depend only on interfaces. IPrefService and IAppService share the key "app", so one
 * registered class can provide both. Each call asks the router again, and nothing is cached here.
 */
package com.lorlanex.android.service;

import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.service.distribution.IDistributionService;
import com.lorlanex.android.service.wechat.IWechatSaleService;
import com.sankuai.waimai.router.Router;

public class ServiceFactory {
    public static IAccountService getAccountService() {
        return Router.getService(IAccountService.class, "account");
    }

    public static IPrefService getPrefService() {
        return Router.getService(IPrefService.class, "app");
    }

    public static IAppService getAppService() {
        return Router.getService(IAppService.class, "app");
    }

    public static IDistributionService getDistributionService() {
        return Router.getService(IDistributionService.class, "distribution");
    }

    public static IWechatSaleService getWechatSaleService() {
        return Router.getService(IWechatSaleService.class, "wechatSale");
    }
}
