/*
 * Registers the account route init class with the router's ServiceLoader as an IUriAnnotationInit
 * implementation, keyed by its fully qualified name.
 */
package com.sankuai.waimai.router.generated.service;

/**
 * Generated class, don't modify!
 * 服务加载类
 */
public class ServiceInit_399bc961f4bfaa85e4715f26dc820e7c {
    
    /**
     * The key string and the class literal name the same class, so renaming that class means
     * updating both.
     */
    public static void a() {
        com.sankuai.waimai.router.service.ServiceLoader.put(
                com.sankuai.waimai.router.common.IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_b78a282e4520a5edf2ec014a8f328539",
                com.sankuai.waimai.router.generated.UriAnnotationInit_b78a282e4520a5edf2ec014a8f328539.class, false);
    }
}
