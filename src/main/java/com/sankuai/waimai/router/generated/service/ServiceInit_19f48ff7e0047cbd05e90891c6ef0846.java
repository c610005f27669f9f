/*
 * Adds the WeChat marketing route initializer to the service loader as an IUriAnnotationInit
 * implementation, keyed by its full class name. The final false registers it as non-singleton.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_b412cde06f16df0c6c63e730dd8c6ad9;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_19f48ff7e0047cbd05e90891c6ef0846 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_b412cde06f16df0c6c63e730dd8c6ad9", UriAnnotationInit_b412cde06f16df0c6c63e730dd8c6ad9.class, false);
    }
}
