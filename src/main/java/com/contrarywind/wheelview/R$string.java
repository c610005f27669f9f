/*
 * Resource ID for the library's app_name string.
 */
package com.contrarywind.wheelview;

public final class R$string {
    public static final int app_name = 2131820608;

    private R$string() {
    }
}
