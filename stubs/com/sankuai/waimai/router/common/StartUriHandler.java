// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;

/** A handler that opens an activity of its own choosing and ends the route with the start's result. */
public abstract class StartUriHandler extends UriHandler {

    /** Whether the activity must be one of this app's; none is limited here. */
    protected boolean limitPackage() {
        return false;
    }

    protected void onActivityStartComplete(UriCallback callback, int resultCode) {
        callback.onComplete(resultCode);
    }
}
