/*
 * Adds one ServiceLoader entry under IUriAnnotationInit for the class that registers /home and
 * fourteen other paths, keyed by its full class name string, with false as the last argument.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class
 */
public class ServiceInit_74d72d4869a75e3304fc4b7321f79b7a {
    /**
     * 服务初始化
     */
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_5e5b1379b0193dfb1a06ec990eead79", com.sankuai.waimai.router.generated.UriAnnotationInit_5e5b1379b0193dfb1a06ec990eead79.class, false);
    }
}
