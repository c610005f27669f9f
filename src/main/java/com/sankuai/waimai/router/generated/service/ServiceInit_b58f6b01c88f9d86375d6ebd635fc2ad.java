/*
 * Registers the order and coupon route init class with the router's ServiceLoader as an
 * IUriAnnotationInit, keyed by its fully qualified name.
 */
package com.sankuai.waimai.router.generated.service;

/**
 * Generated class, don't modify!
 * 服务加载类
 */
public class ServiceInit_b58f6b01c88f9d86375d6ebd635fc2ad {
    
    /**
     * The key string and the class literal name the same class, so renaming that class means
     * updating both.
     */
    public static void a() {
        com.sankuai.waimai.router.service.ServiceLoader.put(
                com.sankuai.waimai.router.common.IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_bdc496548855146167bf70143e296103",
                com.sankuai.waimai.router.generated.UriAnnotationInit_bdc496548855146167bf70143e296103.class, false);
    }
}
