/*
 * Turns a tel: url into a dial intent, which opens the dialer with the number filled in but does
 * not place the call.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.yy.android.educommon.log.YLog;

/**
 * A tel: link opens the dialer with the number.
 */
public class TelInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView web, String url) {
        if (url == null || !url.startsWith("tel:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // The context may not be an activity, and starting an activity from such a context
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            YLog.error(this, "phone call error: " + url, e);
        }
        // Handled even when the dialer fails to start, so the page never tries to load the tel:
        // url itself.
        return true;
    }
}
