/*
 * Registers the distribution route initializer with the service loader as an IUriAnnotationInit,
 * keyed by its full class name. The false flag marks it as non-singleton.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_457d88361723b09336d4d07b69e08a87;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_8cdf863e38ebbc4f99fc1d083e36ad40 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_457d88361723b09336d4d07b69e08a87", UriAnnotationInit_457d88361723b09336d4d07b69e08a87.class, false);
    }
}
