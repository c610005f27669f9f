/*
 * Binds IDistributionService to DistributionServiceImpl under the key distribution. The final true
 * asks the loader to keep one shared instance.
 */
package com.sankuai.waimai.router.generated.service;

import com.lorlanex.android.distribution.service.DistributionServiceImpl;
import com.lorlanex.android.service.distribution.IDistributionService;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_669ee631c412caf386b12290edb41eee {
    public static void a() {
        ServiceLoader.put(IDistributionService.class, "distribution", DistributionServiceImpl.class, true);
    }
}
