/*
 * Registers a route-table class with ServiceLoader as an IUriAnnotationInit implementation, using
 * that class's fully qualified name as the key and false as the final flag.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_397317a9a36ee060f86adda32b41a859;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Service Init Class of the live platform module: its route table (/liveProxy, which the live
 * share command opens).
 */
public class ServiceInit_liveplatform {
    public static void init() {
        // The key repeats the imported class's fully qualified name character for character.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_397317a9a36ee060f86adda32b41a859", UriAnnotationInit_397317a9a36ee060f86adda32b41a859.class, false);
    }
}
