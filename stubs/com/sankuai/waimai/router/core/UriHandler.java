// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.core;

/**
 * A handler that the root handler asks for a route no table holds: it takes the requests it
 * should handle and passes the others on.
 */
public abstract class UriHandler {

    protected abstract boolean shouldHandle(UriRequest request);

    protected abstract void handleInternal(UriRequest request, UriCallback callback);

    public void handle(UriRequest request, UriCallback callback) {
        // WMRouter runs the handler's own interceptors before handleInternal; this stub has none
        // to run.
        if (shouldHandle(request)) {
            handleInternal(request, callback);
        } else {
            callback.onNext();
        }
    }
}
