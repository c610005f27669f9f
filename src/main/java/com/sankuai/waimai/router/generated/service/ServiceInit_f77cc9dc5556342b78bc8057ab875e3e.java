package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_d4aa837a649ff4d5b1f9e7274480a9ba;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service initialization class. DO NOT EDIT!!!
 */

public class ServiceInit_f77cc9dc5556342b78bc8057ab875e3e {

    /**
     * Registers the URI annotation init implementation with the ServiceLoader.
     */
    public static void a() {
        ServiceLoader.a(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_d4aa837a649ff4d5b1f9e7274480a9ba", UriAnnotationInit_d4aa837a649ff4d5b1f9e7274480a9ba.class, false);
    }

}
