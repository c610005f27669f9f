package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class
 */
public class ServiceInit_b167532a9280898985fdfa0a635f380 {
    /**
     * 服务初始化
     */
    public static void init() {
        // Binds IAppService and IPrefService to the key "app"; unlike the route entries, the final
        // flag here is true.
        ServiceLoader.put(com.lorlanex.android.service.IAppService.class, "app", com.lorlanex.android.tiku.routerservice.AppServiceImpl.class, true);
        ServiceLoader.put(com.lorlanex.android.service.IPrefService.class, "app", com.lorlanex.android.tiku.routerservice.AppServiceImpl.class, true);
    }
}
