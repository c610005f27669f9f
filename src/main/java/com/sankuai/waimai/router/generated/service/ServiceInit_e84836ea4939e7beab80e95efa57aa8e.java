/*
 * Registers the question-bank route init class with the router's ServiceLoader as an
 * IUriAnnotationInit, keyed by its fully qualified name.
 */
package com.sankuai.waimai.router.generated.service;

/**
 * Generated class, don't modify!
 * 服务加载类
 */
public class ServiceInit_e84836ea4939e7beab80e95efa57aa8e {
    
    /**
     * The key string and the class literal name the same class, so renaming that class means
     * updating both.
     */
    public static void a() {
        com.sankuai.waimai.router.service.ServiceLoader.put(
                com.sankuai.waimai.router.common.IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_e72ca20585e3780288c4e7c7ca03777e",
                com.sankuai.waimai.router.generated.UriAnnotationInit_e72ca20585e3780288c4e7c7ca03777e.class, false);
    }
}
