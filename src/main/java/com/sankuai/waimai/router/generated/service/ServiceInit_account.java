/*
 * Registers AccountServiceImpl with ServiceLoader as the IAccountService implementation under the
 * key "account". ServiceLoaderInit finds init() by its name and its empty parameter list.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class of the account module: what AccountServiceImpl's @RouterService declares.
 */
public class ServiceInit_account {
    public static void init() {
        ServiceLoader.put(com.lorlanex.android.service.account.IAccountService.class, "account", com.lorlanex.android.account.service.AccountServiceImpl.class, true);
    }
}
