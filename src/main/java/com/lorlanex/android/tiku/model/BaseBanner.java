/*
 * Turns a banner's address into a view intent and starts it. jump checks the redirect type and the
 * address first. It keeps every type but 1 inside the app's own package, and it ignores the case
 * where nothing accepts the intent.
 */
package com.lorlanex.android.tiku.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A banner: its picture (path) and the address it leads to (url), a web page or one of the app's
 * own pages.
 */
public class BaseBanner implements java.io.Serializable {

    /** The banner's picture. */
    public String path;

    /** What the banner opens. */
    public String url;

    /**
     * 1 outside (the browser), 2 inside (the app's web page), 3 native (the app's own page);
     * -1 when the banner leads nowhere.
     */
    public int getRedirectType() {
        return -1;
    }

    /**
     * Opens what the banner leads to; a banner that leads nowhere, or to nothing that can open it,
     * does nothing.
     */
    public void jump(Context context, String title, String tag, String category, String page) {
        int type = getRedirectType();
        if (context == null || type < 0 || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (type != 1) {
            // Any type other than 1 is limited to this app, so the address opens in one of its own
            // screens or not at all.
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Needed because the context may be a non-activity one, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing in the app opens this address
        }
    }
}
