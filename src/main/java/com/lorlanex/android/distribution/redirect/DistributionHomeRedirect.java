/*
 * Sends a URL that starts with the distribution home prefix to the home screen and reports whether
 * it handled the URL.
 */
package com.lorlanex.android.distribution.redirect;

import android.content.Context;

import com.lorlanex.android.distribution.ui.activity.DistributionHomeActivity;
import com.lorlanex.android.platform.redirect.SimpleRedirect;

public class DistributionHomeRedirect extends SimpleRedirect {
    @Override
    public boolean handleUrl(Context context, String url) {
        // This is a prefix match, so a query or deeper path after the prefix still opens home.
        if (url.startsWith("app://distribution/home")) {
            DistributionHomeActivity.start(context);
            return true;
        }
        return false;
    }
}
