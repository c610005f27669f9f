/*
 * Adds one ServiceLoader entry under IUriAnnotationInit for the class registering /wechatsale and
 * /addChatRecommendAct, keyed by that class's full name string, with false as the last argument.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class
 */
public class ServiceInit_8b6cac7ec522911abab3ca726e6946b6 {
    /**
     * 服务初始化
     */
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_4754c03cb06006f7bf6fdb1226c0114", com.sankuai.waimai.router.generated.UriAnnotationInit_4754c03cb06006f7bf6fdb1226c0114.class, false);
    }
}
