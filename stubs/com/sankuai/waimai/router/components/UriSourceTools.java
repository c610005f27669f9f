// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.components;

import android.content.Intent;

import com.sankuai.waimai.router.core.UriRequest;

/** Where a request came from, which the opened activity can read from its intent. */
public final class UriSourceTools {
    public static final String FIELD_FROM = "com.sankuai.waimai.router.from";

    private UriSourceTools() {
    }

    public static void setIntentSource(Intent intent, UriRequest request) {
        Integer from = request.getField(Integer.class, FIELD_FROM, null);
        if (from != null) {
            intent.putExtra(FIELD_FROM, from);
        }
    }
}
