/*
 * Static helpers shared by the interceptors. One starts a view intent for a url and turns any
 * failure into a logged false. The other reads an integer query parameter and falls back to 0.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yy.android.educommon.log.YLog;

/**
 * Opens a url in whatever app of the system takes it; the interceptors that hand a url on to
 * another app share it.
 */
final class UrlIntents {

    private UrlIntents() {
    }

    /** Returns false when no app takes the url. */
    static boolean view(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivity throws when no activity takes the intent, and the catch turns that
            // into false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            YLog.error("UrlIntents", "no app for " + url, e);
            return false;
        }
    }

    /** The query parameter as a number, 0 when it is missing or not a number. */
    static int intParameter(Uri uri, String name) {
        try {
            // A missing parameter yields null, which parseInt rejects just as it rejects "abc", so
            // both give 0; "?n=7" read with name "n" gives 7.
            return Integer.parseInt(uri.getQueryParameter(name));
        } catch (Exception e) {
            return 0;
        }
    }
}
