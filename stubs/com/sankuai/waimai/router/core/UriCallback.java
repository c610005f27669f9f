// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.core;

/** What an interceptor or handler answers: go on along the route, or end it with a code. */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
