/*
 * Adds one ServiceLoader entry under IUriAnnotationInit for the class registering six paths from
 * /accountCancellation to /userInfo, keyed by its full class name string, with false last.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class
 */
public class ServiceInit_ddf2efa0d98ea0ff78354a892f6a24b5 {
    /**
     * 服务初始化
     */
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_3e9ab9670a201665e1ebdab6f1e4ec9d", com.sankuai.waimai.router.generated.UriAnnotationInit_3e9ab9670a201665e1ebdab6f1e4ec9d.class, false);
    }
}
