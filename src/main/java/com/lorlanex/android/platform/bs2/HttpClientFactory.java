/*
 * Holds the one shared formatter that writes GMT dates with US day and month names for upload
 * request headers.
 */
package com.lorlanex.android.platform.bs2;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class HttpClientFactory {

    public final static SimpleDateFormat dateFormat =
            new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
}
