/*
 * Holds one integer resource identifier, app_name, as a constant.
 */
package com.zaltenex.android.hqdns;

public final class R$string {
    private R$string() {}

    public static final int app_name = 2131820608;
}
