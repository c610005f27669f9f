// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.core;

/** Runs before a route opens its page; calls back onNext to go on or onComplete to end it. */
public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
