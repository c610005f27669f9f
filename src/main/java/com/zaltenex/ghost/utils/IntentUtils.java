/*
 * Starts an ACTION_VIEW intent for a url and answers whether it could be started.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens links in the phone's browser.
 */
public class IntentUtils {

    /** False when the url is empty or no app can open it. */
    public static boolean openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that isn't an activity needs a new task; without
            // this flag, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Reached through ActivityNotFoundException when no app handles the url, among other
            // failures.
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return openBrowser(context, url);
    }
}
