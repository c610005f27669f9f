/*
 * Puts the account route initializer into the service loader under IUriAnnotationInit, using its
 * full class name as the key. The false flag means no shared instance is kept.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_973d13b8c62a00e260f16496e2e9ae1a;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_4bfc5d6db059bc277344e49accdf5820 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_973d13b8c62a00e260f16496e2e9ae1a", UriAnnotationInit_973d13b8c62a00e260f16496e2e9ae1a.class, false);
    }
}
