/*
 * Adds one ServiceLoader entry under IUriAnnotationInit for the class registering
 * /goodsCourseDetailAct and /articleDetailAct, keyed by its full class name, with false as the
 * last argument.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class
 */
public class ServiceInit_9530c52f47f1de26042fccb02be2c01c {
    /**
     * 服务初始化
     */
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_60442c87d39ea018487e1df47aec89ea", com.sankuai.waimai.router.generated.UriAnnotationInit_60442c87d39ea018487e1df47aec89ea.class, false);
    }
}
