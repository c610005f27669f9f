/*
 * Base URL handler that claims no URL: handleUrl answering false leaves the URL unhandled, and a
 * subclass overrides it to take a URL over.
 */
package com.lorlanex.android.platform.redirect;

import android.content.Context;

/**
 * A handler of one kind of app URL ("app://..."): a subclass opens the page its URL names and
 * answers true, and hands any other URL to this base, which knows none and answers false.
 */
public class SimpleRedirect {

    public boolean handleUrl(Context context, String url) {
        return false;
    }
}
