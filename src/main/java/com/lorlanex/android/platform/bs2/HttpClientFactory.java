package com.lorlanex.android.platform.bs2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HttpClientFactory {

    /**
     * Locale.US keeps day and month names in English whatever the device locale is.
     */
    public final static SimpleDateFormat dateFormat =
            new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
}
