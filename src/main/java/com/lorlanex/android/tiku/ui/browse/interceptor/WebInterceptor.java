/*
 * Contract of a url rule: intercept returns true when the rule has handled the url itself.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.webkit.WebView;

/**
 * One rule of the browse page for a url the WebView is about to load: returns true when it has
 * handled the url itself, so the page does not load it.
 */
public interface WebInterceptor {
    /**
     * url may be null, and every implementation shown returns false for it.
     */
    boolean intercept(Context context, WebView web, String url);
}
