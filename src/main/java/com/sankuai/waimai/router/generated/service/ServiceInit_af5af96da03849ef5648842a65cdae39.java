/*
 * Adds one ServiceLoader entry under IUriAnnotationInit for the class registering the five
 * LoginInterceptor paths from /couponList to /deliveryList, keyed by its full class name, with
 * false last.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class
 */
public class ServiceInit_af5af96da03849ef5648842a65cdae39 {
    /**
     * 服务初始化
     */
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_f47b441b7830a6fd0dd0c93add32f99d", com.sankuai.waimai.router.generated.UriAnnotationInit_f47b441b7830a6fd0dd0c93add32f99d.class, false);
    }
}
