/*
 * Declares one int resource identifier, app_name, in a holder that cannot be instantiated.
 */
package com.lorlanex.android.highavailable;

public final class R$string {
    private R$string() {}

    public static final int app_name = 2131820608;
}
