/*
 * Registers the /liveProxy path with the handler, naming its activity class as a string and
 * passing two interceptors, a LoginInterceptor and a ShareCommandAuthInterceptor, each built anew
 * per call.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Annotation Init Class
 */
public class UriAnnotationInit_397317a9a36ee060f86adda32b41a859 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/liveProxy", "com.lorlanex.android.liveplatform.LiveActivityProxy", false, new com.lorlanex.android.service.account.LoginInterceptor(), new com.lorlanex.android.liveplatform.ShareCommandAuthInterceptor());
    }
}
