/*
 * Resource IDs for the center, left and right view identifiers.
 */
package com.contrarywind.wheelview;

public final class R$id {
    public static final int center = 2131296564;
    public static final int left = 2131297707;
    public static final int right = 2131298298;

    private R$id() {
    }
}
