// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves: opens pages by
// route and hands out services, from the app's generated tables.
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

public final class Router {
    private static UriAnnotationHandler sRootHandler;

    private Router() {
    }

    /** The handler with every route table that the service tables list, loaded on first use. */
    public static synchronized UriAnnotationHandler getRootHandler() {
        // WMRouter's getRootHandler throws until Router.init has set a root handler; here one is
        // built on the first call from the route tables that the service tables list.
        if (sRootHandler == null) {
            UriAnnotationHandler handler = new UriAnnotationHandler();
            for (IUriAnnotationInit init : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
                init.init(handler);
            }
            sRootHandler = handler;
        }
        return sRootHandler;
    }

    public static void startUri(UriRequest request) {
        getRootHandler().start(request);
    }

    public static void startUri(Context context, String uri) {
        startUri(new DefaultUriRequest(context, uri));
    }

    public static <I, T extends I> T getService(Class<I> interfaceClass, String key) {
        return ServiceLoader.load(interfaceClass).get(key);
    }
}
