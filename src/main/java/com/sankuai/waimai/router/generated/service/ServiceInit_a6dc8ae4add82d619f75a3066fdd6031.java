/*
 * Adds the question bank route initializer to the service loader as an IUriAnnotationInit
 * implementation, keyed by its full class name. It is registered as non-singleton.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_789e0b65c576980e8bd3e0368521591;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_a6dc8ae4add82d619f75a3066fdd6031 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_789e0b65c576980e8bd3e0368521591", UriAnnotationInit_789e0b65c576980e8bd3e0368521591.class, false);
    }
}
